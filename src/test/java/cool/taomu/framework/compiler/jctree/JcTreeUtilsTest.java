/*
 * Takes a javac Context from an empty compile task, wires its TreeMaker and Names into
 * JcTreeUtils, and checks each factory method by the source text its tree prints. Trees are never
 * attributed, so only their printed form is tested.
 */
package cool.taomu.framework.compiler.jctree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.tools.javac.api.BasicJavacTask;
import com.sun.tools.javac.code.Flags;
import com.sun.tools.javac.code.TypeTag;
import com.sun.tools.javac.tree.TreeMaker;
import com.sun.tools.javac.util.Context;
import com.sun.tools.javac.util.List;
import com.sun.tools.javac.util.Names;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;

public class JcTreeUtilsTest {

    @Test
    public void createsTheNodesTheyName() {
        // The task is never called; only its context is used, and the cast relies on the JDK's
        // task implementation being a BasicJavacTask.
        Context context = ((BasicJavacTask) ToolProvider.getSystemJavaCompiler()
                .getTask(null, null, null, null, null, java.util.List.of())).getContext();
        JcTreeUtils utils = new JcTreeUtils();
        // Both setters must be called before any create method, since nodes are built with the
        // TreeMaker and names come from Names.
        utils.setTreeMaker(TreeMaker.instance(context));
        utils.setNames(Names.instance(context));
        TreeMaker make = utils.getTreeMaker();

        // javac's tree printer puts a newline before method and class declarations, hence the
        // leading newline in those expected strings.
        assertEquals("\npublic int one() {\n    return 1;\n}",
                utils.createMethod(Flags.PUBLIC, "one", TypeTag.INT, make.Block(0, List.of(make.Return(make.Literal(1))))).toString());
        assertEquals("private int count", utils.createVariable(Flags.PRIVATE, "count", TypeTag.INT).toString());
        assertEquals("count", utils.createId("count").toString());
        assertEquals("new Car()", utils.newClass("Car").toString());
        assertEquals("return;", utils.createReturn().toString());
        assertEquals("\npublic class Car {\n}", utils.createClass(Flags.PUBLIC, "Car").toString());
        assertEquals("{\n}", utils.block(0).toString());
    }
}
