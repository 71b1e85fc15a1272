/*
 * Base annotation processor. After init has loaded javac's tree builder, element utilities and
 * message sink, each round collects the elements carrying one annotation type. It casts each
 * element's javac syntax tree and hands it to the subclass's traversal hook. Helpers build tree
 * fragments for subclasses: dotted names become chained identifier selections and primitive tags
 * become type identifiers, and both feed constructor and method-call expressions.
 */
package cool.taomu.framework.compiler;

import com.sun.tools.javac.code.TypeTag;
import com.sun.tools.javac.model.JavacElements;
import com.sun.tools.javac.processing.JavacProcessingEnvironment;
import com.sun.tools.javac.tree.JCTree;
import com.sun.tools.javac.tree.TreeMaker;
import com.sun.tools.javac.util.Context;
import com.sun.tools.javac.util.List;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

public abstract class TaomuBaseCompiler extends AbstractProcessor {

    protected TreeMaker treeMaker;
    protected JavacElements elementUtils;

	/**
	 * 编写日志
	 */
	protected Messager messager;
    
    /**
     * 要处理的注解
     */
    private Class<? extends Annotation> ann;
    
    
    /**
     * The annotation class given here decides which elements process hands to traversal.
     */
    public TaomuBaseCompiler(Class<? extends Annotation> ann){
    	this.ann=ann;
    }
    /**
     * 初始化编译器,加载treeMaker、elementUtils和messager
     * @param processingEnv
     */
    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {

        super.init(processingEnv);
        // The cast only succeeds when running inside javac; other processing environments throw
        // ClassCastException here.
        Context context = ((JavacProcessingEnvironment) processingEnv).getContext();
        this.treeMaker = TreeMaker.instance(context);
    	this.elementUtils=(JavacElements) processingEnv.getElementUtils();
    	this.messager=processingEnv.getMessager();

    }
    
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
    	
		Set<? extends Element> set=roundEnv.getElementsAnnotatedWith(ann);
    	
        // Returning true claims the annotations, even in a round with no annotated elements.
        if(set==null || set.size()==0) {
    		return true;
    	}
        set.forEach(elem->{
        	JCTree jcTree=(JCTree) elementUtils.getTree(elem);
        	traversal(jcTree, elem);
        });
        return true;
    }
    
    
    /**
     * 遍历树
     * @param jcTree
     * @param elem
     */
    public abstract void traversal(Object jcTree,Element elem);

	public void note(String msg) {
		messager.printMessage(Diagnostic.Kind.NOTE, msg);
	}
	

	protected JCTree.JCExpression _generateTypeExpression(String fullNameOfTheClass) {
		String[] fullNameOfTheClassArray = fullNameOfTheClass.split("\\.");

		// Example: "java.util.List" gives Ident(java), then Select(util), then Select(List), the
		// field-access chain java.util.List.
		JCTree.JCExpression expression = treeMaker.Ident(elementUtils.getName(fullNameOfTheClassArray[0]));
		for (int i = 1; i < fullNameOfTheClassArray.length; i++) {
			expression = treeMaker.Select(expression, elementUtils.getName(fullNameOfTheClassArray[i]));
		}

		return expression;
	}
	
	protected JCTree.JCExpression _generateTypeExpression(TypeTag typetag) {
		return treeMaker.TypeIdent(typetag);
	}
	
	public JCTree.JCNewClass newClass(String fullName) {
		// Builds the expression new Name() with no enclosing instance, type arguments, constructor
		// arguments or class body.
		return treeMaker.NewClass(null, List.nil(), generateTypeExpression(fullName), List.nil(), null);
	}
	
	public JCTree.JCExpressionStatement call(String fullMethod,List args) {
		// The dotted method name becomes a select chain, so "a.b.c" becomes the call a.b.c(args),
		// wrapped as a statement.
		return  treeMaker.Exec(treeMaker.Apply(List.nil(),generateTypeExpression(fullMethod),args));
	}
	
	/**
	 * Dispatches on runtime type; anything other than a TypeTag or a String, null included, throws
	 * IllegalArgumentException.
	 */
	public JCTree.JCExpression generateTypeExpression(Object typetag) {
		if(typetag instanceof TypeTag) {
			return _generateTypeExpression((TypeTag)typetag);
		}else if(typetag instanceof  String) {
			return _generateTypeExpression((String) typetag);
		}else {
			throw new IllegalArgumentException("Unhandled parameter types: " +
                    Arrays.asList(typetag).toString());
		}
	}
}
