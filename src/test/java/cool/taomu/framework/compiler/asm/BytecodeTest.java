/*
 * Builds classes at runtime and checks them through reflection. BytecodeUtils is driven as a
 * fluent chain that subclasses Named, copies its constructors, adds fields with accessors and two
 * methods, and then loads the result by name. GenerateUtils returns raw class bytes, here a Named
 * subclass implementing Supplier whose get method comes from a callback, defined through a small
 * custom class loader.
 */
package cool.taomu.framework.compiler.asm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.objectweb.asm.Opcodes.ACC_PRIVATE;
import static org.objectweb.asm.Opcodes.ACC_PUBLIC;

import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.GeneratorAdapter;
import org.objectweb.asm.commons.Method;

public class BytecodeTest {

    /**
     * Superclass for the generated classes; its only constructor takes the name, so generated
     * constructors must pass that argument on.
     */
    public static class Named {
        private final String name;

        public Named(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    @Test
    public void bytecodeUtilsBuildsALoadableClass() throws Exception {
        // One descriptor in ASM's Method.getMethod form feeds both createMethod and buildArguments
        // so their signatures agree.
        String pack = "Object[] pack(long, String)";
        // Each createMethod is closed by endMethod before the next member, and end finishes the
        // class; in pack, push(2) and newArray make an Object array sized for the two parameters,
        // which buildArguments then fills.
        BytecodeUtils bytecode = new BytecodeUtils("cool/taomu/framework/compiler/asm/Built")
                .createClass(Named.class)
                .init(Named.class.getConstructors())
                .createField("count", ACC_PRIVATE, int.class, null)
                .createMethod("int answer()").push(42).returnValue().endMethod()
                .createField("tags", ACC_PRIVATE, String[].class, null)
                .createMethod(ACC_PUBLIC, pack, false).push(2)
                .coding(GeneratorAdapter.class, g -> g.newArray(Type.getType(Object.class)))
                .buildArguments(Method.getMethod(pack, false)).returnValue().endMethod()
                .end();
        // The builder takes the internal name with slashes, while findClass takes the binary name
        // with dots.
        Class<?> built = bytecode.findClass("cool.taomu.framework.compiler.asm.Built");
        Object obj = built.getConstructor(String.class).newInstance("taomu");
        assertEquals("taomu", ((Named) obj).getName());
        // The test expects a getter and setter named after each field added with createField.
        built.getMethod("setCount", int.class).invoke(obj, 7);
        assertEquals(7, built.getMethod("getCount").invoke(obj));
        assertEquals(42, built.getMethod("answer").invoke(obj));
        built.getMethod("setTags", String[].class).invoke(obj, (Object) new String[] {"a"});
        assertArrayEquals(new String[] {"a"}, (String[]) built.getMethod("getTags").invoke(obj));
        // The long argument comes back boxed, so 7L is compared as a Long.
        assertArrayEquals(new Object[] {7L, "x"}, (Object[]) built.getMethod("pack", long.class, String.class).invoke(obj, 7L, "x"));
    }

    @Test
    public void defaultClassNameIsLegal() throws Exception {
        BytecodeUtils bytecode = new BytecodeUtils().createClass().init(Object.class.getConstructors()).end();
        // A null name looks up the class under the builder's default name.
        Class<?> built = bytecode.findClass(null);
        assertEquals(Object.class, built.getConstructor().newInstance().getClass().getSuperclass());
    }

    @Test
    public void generateUtilsPassesConstructorArgumentsOn() throws Exception {
        // The callback receives the class visitor, superclass and interfaces, and adds get
        // returning Object so it matches the erased Supplier.get.
        byte[] bytes = new GenerateUtils().gen("cool/taomu/framework/compiler/asm/Generated", Named.class,
                new Class<?>[] {Supplier.class}, (classVisitor, superClass, interfaces) -> {
                    GeneratorAdapter get = new GeneratorAdapter(ACC_PUBLIC, Method.getMethod("Object get()"), null, null, classVisitor);
                    get.loadThis();
                    // Calls the inherited getName; its String result is returned as Object with no
                    // cast needed.
                    get.invokeVirtual(Type.getType(superClass), Method.getMethod("String getName()"));
                    get.returnValue();
                    get.endMethod();
                });
        // The anonymous loader exposes the protected defineClass; a null name lets the name come
        // from the bytes, and the parent resolves Named and Supplier.
        Class<?> generated = new ClassLoader(getClass().getClassLoader()) {
            Class<?> define() {
                return defineClass(null, bytes, 0, bytes.length);
            }
        }.define();
        // The String constructor must exist on the generated class and pass its argument to Named
        // for get to return it.
        Supplier<?> supplier = (Supplier<?>) generated.getConstructor(String.class).newInstance("taomu");
        assertEquals("taomu", supplier.get());
    }
}
