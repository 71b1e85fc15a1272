/*
 * Annotation processor that walks a class's javac syntax tree and prints notes about it without
 * changing it. traversal dispatches on the node type. A class declaration notes its
 * Factory.Product value and then passes its member list on. The list handler forwards every
 * variable definition it finds back through traversal. A variable declaration notes each
 * annotation type found on it, then its own source text. The same Element is carried down the
 * whole walk.
 */
package cool.taomu.framework.compiler.design.pattern.creational.factory;

import com.google.auto.service.AutoService;
import com.sun.tools.javac.tree.JCTree;
import com.sun.tools.javac.tree.TreeTranslator;

import cool.taomu.framework.compiler.TaomuBaseCompiler;
import cool.taomu.framework.compiler.annotation.Taomu;
import cool.taomu.framework.compiler.design.annotation.Factory;

import java.util.Arrays;
import java.util.List;

import javax.annotation.processing.Processor;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;

@SupportedAnnotationTypes(value = "cool.taomu.framework.compiler.design.annotation.Factory.Product")
@SupportedSourceVersion(value = SourceVersion.RELEASE_8)
@AutoService(value = Processor.class)
public class FactoryProcessor extends TaomuBaseCompiler {

    public FactoryProcessor() {
        super(Taomu.class);
    }

    protected void _traversal(final JCTree.JCClassDecl decl, final Element element) {
        final Factory.Product product = element.<Factory.Product>getAnnotation(Factory.Product.class);
        // An element without Factory.Product produces an empty note instead of failing.
        String value = null;
        if ((product != null)) {
            value = product.value();
        } else {
            value = "";
        }
        this.note(value);
        this.traversal(decl.defs, element);
    }

    protected void _traversal(final JCTree.JCVariableDecl decl, final Element element) {
        // Only visitAnnotation is overridden, and it calls super, so each annotation reached in
        // the declaration is reported while the default translation continues.
        decl.<Object>accept(new TreeTranslator() {
            public void visitAnnotation(final JCTree.JCAnnotation annotation) {
                if ((annotation.annotationType != null)) {
                    FactoryProcessor.this.note(annotation.annotationType.toString());
                }
                super.visitAnnotation(annotation);
            }
        });
        this.note(decl.toString());
    }

    protected void _traversal(final List<JCTree> tree, final Element element) {
        for (final JCTree t : tree) {
            // The translator descends into each member, so variable definitions inside methods and
            // nested classes, such as parameters and locals, are forwarded too. visitVarDef skips
            // super, so a variable's own initializer is not searched here.
            t.<Object>accept(new TreeTranslator() {
                public void visitVarDef(final JCTree.JCVariableDecl decl) {
                    FactoryProcessor.this.traversal(decl, element);
                }
            });
        }
    }

    @Override
    public void traversal(final Object decl, final Element element) {
        // Checks run from class declaration to variable to member list; anything else, including
        // null, fails every instanceof test and is rejected.
        if ((decl instanceof JCTree.JCClassDecl)) {
            _traversal((JCTree.JCClassDecl)decl, element);
            return;
        } else if ((decl instanceof JCTree.JCVariableDecl)) {
            _traversal((JCTree.JCVariableDecl)decl, element);
            return;
        } else if ((decl instanceof List<?>)) {
            _traversal((List<JCTree>)decl, element);
            return;
        } else {
            throw new IllegalArgumentException("Unhandled parameter types: " +
              Arrays.<Object>asList(decl, element).toString());
        }
    }
}
