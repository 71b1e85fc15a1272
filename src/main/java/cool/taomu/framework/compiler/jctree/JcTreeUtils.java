/*
 * Builds javac syntax-tree nodes for classes, methods, variables, identifiers, returns, object
 * creation and blocks. Each node is made through a shared TreeMaker. Strings become javac Name
 * values through a shared Names table. Both must be set with the setters before the builders run.
 * Modifier flags arrive as an int scope handed to treeMaker.Modifiers. The short createMethod
 * overload delegates to the full one, which turns null lists into empty ones.
 */
package cool.taomu.framework.compiler.jctree;

import com.sun.tools.javac.code.TypeTag;
import com.sun.tools.javac.tree.JCTree;
import com.sun.tools.javac.tree.TreeMaker;
import com.sun.tools.javac.util.List;
import com.sun.tools.javac.util.Name;
import com.sun.tools.javac.util.Names;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Accessors
public class JcTreeUtils {
    /**
     * Node factory used by every builder below; it must be set before any builder is called.
     */
    private TreeMaker treeMaker;
    /**
     * Name table that converts plain strings into javac Name instances for identifiers and
     * declarations.
     */
    private Names names;


    public Object VariableCreate() {
        return null;
    }

    public Object methodCreate() {
        return null;
    }

    /**
     * Produces a class with no type parameters, interfaces or members; extending stays null, so
     * the node carries no extends clause.
     */
    public JCTree.JCClassDecl createClass(int scope, String name) {
        JCTree.JCModifiers flags = treeMaker.Modifiers(scope);
        List<JCTree.JCTypeParameter> typarams = List.nil();
        List<JCTree.JCExpression> implementing = List.nil();
        List<JCTree> defs = List.nil();
        JCTree.JCExpression extending = null;
        return treeMaker.ClassDef(
                flags,
                names.fromString(name),
                typarams,
                extending,
                implementing,
                defs
        );
    }

    /**
     * Convenience form that passes null for type parameters, thrown types, parameters and default
     * value, leaving the full overload to supply empty lists.
     */
    public JCTree.JCMethodDecl createMethod(int scope, String name, TypeTag typeTag, JCTree.JCBlock body) {
        return createMethod(scope, name, typeTag, null,null,null,body,null);
    }
    public JCTree.JCMethodDecl createMethod(int scope, String name, TypeTag typeTag,
                                            List<JCTree.JCTypeParameter> typeParams,
                                            List<JCTree.JCExpression> thrownTypes,
                                            List<JCTree.JCVariableDecl> paramDecls,
                                            JCTree.JCBlock body, JCTree.JCExpression defaultValue) {
        JCTree.JCModifiers flags = treeMaker.Modifiers(scope);
        // The return type comes from a TypeTag, so only primitive types or void can be expressed,
        // e.g. TypeTag.VOID for a void method.
        JCTree.JCExpression restype =treeMaker.TypeIdent(typeTag);
        List<JCTree.JCTypeParameter> typarams = null;
        // Null is swapped for List.nil() so the method node holds a list; the same step repeats
        // for thrown types and parameters.
        if(typeParams == null){
            typarams =  List.nil();
        }else{
            typarams = typeParams;
        }
        List<JCTree.JCExpression> thrown = null;
        if (thrownTypes == null) {
            thrown = List.nil();
        } else {
            thrown = thrownTypes;
        }
        // 参数的列表
        List<JCTree.JCVariableDecl> params = null;
        if (paramDecls == null) {
            params = List.nil();
        } else {
            params = paramDecls;
        }
        //方法名
        Name methodName = names.fromString(name);
        // defaultValue matters only for annotation members and stays null when called through the
        // short overload.
        return treeMaker.MethodDef(flags, methodName, restype,
                typarams, params, thrown, body, defaultValue);
    }

    /**
     * init stays null, so the declaration has no initializer; for example, TypeTag.INT with the
     * name "x" gives a bare int x.
     */
    public JCTree.JCVariableDecl createVariable(int scope,String name,TypeTag typeTag){
        JCTree.JCModifiers flags = treeMaker.Modifiers(scope);
        JCTree.JCExpression vartype = treeMaker.TypeIdent(typeTag);
        JCTree.JCExpression init =  null;
        Name fName = names.fromString(name);
        return treeMaker.VarDef(flags,fName,vartype, init);
    }
    public JCTree.JCIdent createId(String name) {
        return treeMaker.Ident(names.fromString(name));
    }

    /**
     * A null expression yields a bare return statement with no value, as used in void methods.
     */
    public JCTree.JCReturn createReturn() {
        JCTree.JCExpression expr = null;
        return treeMaker.Return(expr);
    }
    public JCTree.JCFieldAccess select(String rightName) {
        JCTree.JCExpression left =null;
        return treeMaker.Select(left, names.fromString(rightName));
    }

    /**
     * Builds an argument-less creation such as new Foo(), with no enclosing instance, type
     * arguments or anonymous body. The class is referenced by simple name through createId.
     */
    public JCTree.JCNewClass newClass(String name) {
        JCTree.JCExpression encl = null;
        List<JCTree.JCExpression> typeargs = List.nil();
        JCTree.JCExpression clazz = createId(name);
        List<JCTree.JCExpression> args = List.nil();
        JCTree.JCClassDecl def= null;
        return treeMaker.NewClass(encl,typeargs,clazz,args,def);
    }
    public JCTree.JCMethodInvocation invoke() {
        List<JCTree.JCExpression> typeargs = null;
        JCTree.JCExpression fn = null;
        List<JCTree.JCExpression> args = null;
        return treeMaker.Apply(typeargs,fn,args);
    }

    public JCTree.JCAssign assign() {
        JCTree.JCExpression lhs = null;
        JCTree.JCExpression rhs = null;
        return treeMaker.Assign(lhs,rhs);
    }

    public JCTree.JCExpressionStatement exec() {
        JCTree.JCExpression expr = null;
        return treeMaker.Exec(expr);
    }
    /**
     * flags go straight to the block node, e.g. 0 for an ordinary block or Flags.STATIC for a
     * static initializer; the statement list starts empty.
     */
    public JCTree.JCBlock block(long flags) {
        List<JCTree.JCStatement> stats = List.nil();
        return treeMaker.Block(flags,stats);
    }

    @Pure
    public TreeMaker getTreeMaker() {
        return treeMaker;
    }

    public void setTreeMaker(TreeMaker treeMaker) {
        this.treeMaker = treeMaker;
    }

    @Pure
    public Names getNames() {
        return names;
    }

    public void setNames(Names names) {
        this.names = names;
    }
}
