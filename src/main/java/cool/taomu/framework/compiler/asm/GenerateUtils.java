/*
 * Emits class files with ASM. gen declares a public Java 8 class and copies the superclass's
 * public constructors. It then lets an Asm callback add members and returns the bytes. The static
 * invokeDynamic helpers emit an invokedynamic instruction that is bootstrapped by a static method
 * named bootstrap. Output passes through a TraceClassVisitor, which prints a listing to standard
 * error only in debug mode.
 */
package cool.taomu.framework.compiler.asm;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.util.Vector;
import java.util.function.Consumer;

import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.GeneratorAdapter;
import org.objectweb.asm.commons.Method;
import org.objectweb.asm.util.TraceClassVisitor;

import static java.lang.invoke.MethodType.methodType;
import static org.objectweb.asm.ClassWriter.COMPUTE_FRAMES;
import static org.objectweb.asm.ClassWriter.COMPUTE_MAXS;
import static org.objectweb.asm.Opcodes.ACC_PUBLIC;
import static org.objectweb.asm.Opcodes.H_INVOKESTATIC;
import static org.objectweb.asm.Opcodes.V1_8;

/**
 * 字节码
 */
@SuppressWarnings("ALL")
public class GenerateUtils {

    public static void invokeDynamic(final GeneratorAdapter adapter, final Class<?> type, final Method method, final Class<?>[] params) {

        // The descriptor (Lookup, String, MethodType)CallSite means type must declare a static
        // CallSite bootstrap with those parameters. The call site's name and type come from
        // method.
        MethodType mt = methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
        String owner = Type.getInternalName(type);
        String descriptor = mt.toMethodDescriptorString();
        Handle bootstrap = new Handle(H_INVOKESTATIC, owner, "bootstrap", descriptor, false);
        adapter.invokeDynamic(method.getName(), method.getDescriptor(), bootstrap);

    }

    public static void invokeDynamic(final GeneratorAdapter adapter, final Class<?> type, final Method method) {

        MethodType mt = methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
        String owner = Type.getInternalName(type);
        String descriptor = mt.toMethodDescriptorString();
        Handle bootstrap = new Handle(H_INVOKESTATIC, owner, "bootstrap", descriptor, false);
        adapter.invokeDynamic(method.getName(), method.getDescriptor(), bootstrap);

    }

    /**
     * 生成字节码
     *
     * @param className  字节码名称
     * @param superClass 字节码父类
     * @param interfaces 字节码实现的接口
     * @param asm        字节码内容
     */
    public byte[] gen(String className, Class<?> superClass, Class<?>[] interfaces, Asm asm) {
        return this.gen(className, superClass, interfaces, asm, false);
    }

    /**
     * 生成字节码
     *
     * @param className  字节码名称
     * @param superClass 字节码父类
     * @param interfaces 字节码实现的接口
     * @param asm        字节码内容
     * @param isDebug    是否调试模式
     */
    public byte[] gen(String className, Class<?> superClass, Class<?>[] interfaces, Asm asm, boolean isDebug) {

        // ASM computes stack map frames and max stack and locals, so generated code need not
        // supply them.
        ClassWriter classWriter = new ClassWriter(COMPUTE_FRAMES + COMPUTE_MAXS);
        PrintWriter printWriter = null;
        if (isDebug) {
            printWriter = new PrintWriter(System.err);
        }
        // Given a null writer, the trace visitor only forwards events to classWriter.
        ClassVisitor classVisitor = new TraceClassVisitor(classWriter, printWriter);
        /**
         * 实现的接口
         */
        Vector<String> interfaceNames = new Vector<>();
        if (interfaces != null) {
            Consumer<Class<?>> addInterface = inter -> {
                // Converts to internal names, e.g. java.lang.Runnable becomes java/lang/Runnable.
                // Null entries in the array are skipped.
                interfaceNames.add(inter.getName().replace(".", "/"));
            };
            IterableExtensions.filterNull(((Iterable<Class<?>>) Conversions.doWrapArray(interfaces))).forEach(addInterface);
        }
        Class<?> superType;
        if (superClass == null) {
            superType = Object.class;
        } else {
            superType = superClass;
        }
        // className is written unchanged, so it must already use slashes.
        classVisitor.visit(V1_8, ACC_PUBLIC, className, null, superType.getTypeName().replace(".", "/"), interfaceNames.toArray(new String[]{}));
        // Each constructor forwards all of its arguments to super. For example, a super(int,
        // String) yields <init>(ILjava/lang/String;)V, which loads this, then the int and the
        // String, and then invokes the super constructor.
        Consumer<Constructor<?>> addConstructor = constructor -> {
            Method method = Method.getMethod(constructor);
            GeneratorAdapter methodTrace = new GeneratorAdapter(ACC_PUBLIC, method, null, null, classVisitor);
            methodTrace.loadThis();
            if (constructor.getParameters().length > 0) {
                methodTrace.loadArgs(0, constructor.getParameters().length);
            }
            methodTrace.invokeConstructor(Type.getType(superType), method);
            methodTrace.returnValue();
            methodTrace.endMethod();
        };
        // getConstructors returns only public ones, so a superclass with no public constructor
        // yields a class without constructors.
        IterableExtensions.filterNull(((Iterable<Constructor<?>>) Conversions.doWrapArray(superType.getConstructors()))).forEach(addConstructor);

        if (asm != null) {
            // Runs after the constructors and before visitEnd. It receives the resolved
            // superclass, never null, while interfaces is passed as given.
            asm.code(classVisitor, superType, interfaces);
        }
        classVisitor.visitEnd();
        return classWriter.toByteArray();
    }

    /**
     * Callback that adds fields or methods to the class being built.
     */
    public interface Asm {

        void code(ClassVisitor classVisitor, Class<?> superClass, Class<?>[] interfaces);

    }
}
