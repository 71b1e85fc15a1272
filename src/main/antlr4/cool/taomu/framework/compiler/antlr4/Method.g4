/**
 * 类成员声明(类 UML 写法),例如 +a:int=10 或 +add(x:int,y:int):int{}
 */
grammar Method;

prog : expr EOF ;

// 可见性、名称,方法带参数列表与可选的方法体,字段带可选的初始值
expr
    : visibility ID params ':' mtype block?
    | visibility ID ':' ftype ('=' values)?
    ;

visibility
    : VISIBILITY 'static'?    # StaticVisibility
    | VISIBILITY 'final'      # FinalVisibility
    ;

params : '(' (ID ':' ftype (',' ID ':' ftype)*)? ')' ;

values : NUMBER | STRING | BOOLEAN | 'null' | referenceValues ;

referenceValues : 'new' referenceType '(' (values (',' values)*)? ')' ;

primitiveType : numericType | 'boolean' ;

numericType : integralType | 'float' | 'double' ;

byteType : 'byte' ;

integralType : byteType | 'short' | 'int' | 'long' | 'char' ;

referenceType : ID ('.' ID)* ;

arrayType : (primitiveType | referenceType) dims ;

dims : ('[' ']')+ ;

mtype : ftype | 'void' ;

ftype : arrayType | primitiveType | referenceType ;

block : '{' (~('{' | '}') | block)* '}' ;

VISIBILITY : [+\-#~] ;
BOOLEAN : 'true' | 'false' ;
ID : [a-zA-Z_$] [a-zA-Z0-9_$]* ;
NUMBER : [0-9]+ ('.' [0-9]+)? [lLfFdD]? ;
STRING : '"' (~["\\] | '\\' .)* '"' ;
WS : [ \t\r\n]+ -> skip ;
OTHER : . ;
