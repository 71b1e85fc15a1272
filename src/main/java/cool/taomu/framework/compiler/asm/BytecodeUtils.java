/*
 * Builds a single JVM class at runtime with ASM through a chained API, then hands back its bytes
 * or defines it. A caller constructs the object with an internal class name and version, and emits
 * the header with createClass, createInterface or createAbstract. It then adds constructors with
 * init, fields with createField, and methods with createMethod. Instruction helpers write into
 * whichever method createMethod opened last, until endMethod. Finally end closes the class, and
 * toByteArray or findClass returns the result. Every visit passes through a trace visitor that
 * prints a text listing to standard error. Named labels and locals live in maps kept for the life
 * of the object.
 */
package cool.taomu.framework.compiler.asm;

import com.google.common.base.Objects;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.Pure;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.GeneratorAdapter;
import org.objectweb.asm.commons.Method;
import org.objectweb.asm.util.TraceClassVisitor;

import static java.lang.invoke.MethodType.methodType;
import static org.eclipse.xtext.xbase.lib.CollectionLiterals.newArrayList;
import static org.eclipse.xtext.xbase.lib.IterableExtensions.join;
import static org.eclipse.xtext.xbase.lib.StringExtensions.toFirstUpper;
import static org.objectweb.asm.ClassWriter.COMPUTE_FRAMES;
import static org.objectweb.asm.ClassWriter.COMPUTE_MAXS;
import static org.objectweb.asm.Opcodes.AASTORE;
import static org.objectweb.asm.Opcodes.ACC_ABSTRACT;
import static org.objectweb.asm.Opcodes.ACC_INTERFACE;
import static org.objectweb.asm.Opcodes.ACC_PRIVATE;
import static org.objectweb.asm.Opcodes.ACC_PROTECTED;
import static org.objectweb.asm.Opcodes.ACC_PUBLIC;
import static org.objectweb.asm.Opcodes.ACONST_NULL;
import static org.objectweb.asm.Opcodes.H_INVOKESTATIC;

/**
 * 字节码生成工具
 */
@SuppressWarnings("ALL")
public final class BytecodeUtils extends ClassLoader {

    /**
     * Receives every event after the trace visitor prints it; toByteArray reads the finished class
     * from here.
     */
    private ClassWriter classWriter;
    /**
     * Entry point for all class-level visits, so output is both recorded and printed.
     */
    private ClassVisitor traceVisitor;
    /**
     * Generator for the method being written; each createMethod call replaces it, and every
     * instruction helper writes through it.
     */
    private GeneratorAdapter adapter;
    private final String name;
    /**
     * Set by createClass in internal form (slashes); init uses it as the owner of the super
     * constructor call, so createClass must run first.
     */
    private String superClassName;
    private int version;

    /**
     * 对字节码的操作方式
     *
     * @param <T>
     */
    public interface Asm<T> {
        /**
         * Receives either this builder or the current GeneratorAdapter, as chosen by the class
         * passed to coding.
         */
        void coding(T tClass);
    }

    /**
     * 局部变量存储
     */
    @Accessors
    public static final class Variable {
        /**
         * Slot number returned by newLocal when the variable was stored.
         */
        private Integer index;
        private Type type;

        /**
         * Pairs a local slot with its ASM type so load can emit the matching load opcode later.
         */
        public Variable(Integer index, Type type) {
            this.index = index;
            this.type = type;
        }

        @Pure
        public Integer getIndex() {
            return index;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        @Pure
        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }

    /**
     * 局部变量的储存
     */
    private final ConcurrentHashMap<String, Variable> localVariable = new ConcurrentHashMap<>();

    /**
     * 代码行跳转
     */
    private final ConcurrentHashMap<String, Label> localLabel = new ConcurrentHashMap<>();

    private static final String DEFAULT_PACKAGE = "cool.taomu.framework.compiler.asm";
    private static final String DEFAULT_CLASS_PREFIX = "";

    /**
     * 对象实例化
     */
    public BytecodeUtils() {
        // Builds a random internal name: the 32 hex characters of a UUID with its dashes removed,
        // appended to the package, then dots turned into slashes, giving
        // "cool/taomu/framework/compiler/asm/" followed by the hex digits.
        this(
                String.format("%s.%s%s",
                        DEFAULT_PACKAGE,
                        DEFAULT_CLASS_PREFIX,
                        UUID.randomUUID().toString().replace("-", "")
                ).replace(".", "/")
        );
    }

    /**
     * 对象实例化
     *
     * @param name 类名(内部形式)
     */
    public BytecodeUtils(String name) {
        this(Opcodes.V1_8, name);
    }

    /**
     * 对象实例化
     *
     * @param version 字节码版本
     * @param name    类名(内部形式)
     */
    public BytecodeUtils(int version, String name) {
        // COMPUTE_FRAMES (2) plus COMPUTE_MAXS (1) equals their bitwise OR, so ASM computes stack
        // map frames and max stack/locals itself. As a result, helpers never have to declare
        // sizes.
        this.classWriter = new ClassWriter(COMPUTE_FRAMES + COMPUTE_MAXS);
        // The trace listing goes to standard error for every class built.
        PrintWriter printWriter = new PrintWriter(System.err);
        traceVisitor = new TraceClassVisitor(classWriter, printWriter);
        this.name = name;
        this.version = version;
    }

    /**
     * 创建类
     *
     * @param access     类修饰符
     * @param superClass 超类
     * @param inters     实现的接口
     */
    public BytecodeUtils createClass(final int access, final Class<?> superClass, final String... inters) {

        // Converts the dotted type name to internal form, e.g. java.lang.Object to
        // java/lang/Object, as the class header requires.
        this.superClassName = superClass.getTypeName().replace(".", "/");
        // Interfaces are expected already in internal form; a null array is passed through
        // unchanged.
        traceVisitor.visit(version, access, name, null, superClassName, inters);
        return this;
    }

    /**
     * 创建类
     *
     * @param superClass 超类
     * @param inters     实现的接口
     */
    public BytecodeUtils createClass(final Class<?> superClass, final String... inters) {
        return this.createClass(ACC_PUBLIC, superClass, inters);
    }

    /**
     * 创建类
     *
     * @param inters 实现的接口
     */
    public BytecodeUtils createClass(final String... inters) {
        return this.createClass(Object.class, inters);
    }

    /**
     * 创建类
     */
    public BytecodeUtils createClass() {
        // A bare null resolves to the createClass(String...) overload, so the interface array is
        // null and the superclass is Object.
        return this.createClass(null);
    }

    /**
     * 创建接口
     *
     * @param inters 继承的接口
     */
    public BytecodeUtils createInterface(final String... inters) {
        // Interfaces get Object as superclass, as the class file format requires.
        return this.createClass(ACC_PUBLIC + ACC_ABSTRACT + ACC_INTERFACE, Object.class, inters);
    }

    /**
     * 创建抽象类
     *
     * @param superClass 超类
     * @param inters     实现的接口
     */
    public BytecodeUtils createAbstract(final Class<?> superClass, final String... inters) {
        return this.createClass(ACC_PUBLIC + ACC_ABSTRACT, superClass, inters);
    }

    /**
     * 创建抽象类
     *
     * @param inters 实现的接口
     */
    public BytecodeUtils createAbstract(final String... inters) {
        return this.createAbstract(Object.class, inters);
    }

    /**
     * 创建抽象类
     */
    public BytecodeUtils createAbstract() {
        // As with createClass(), null selects the String... overload, giving Object as superclass
        // and no interfaces.
        return this.createAbstract(null);
    }

    /**
     * 创建调用超类构造器的构造方法
     *
     * @param constructor 构造器
     */
    public BytecodeUtils init(final Constructor<?>[] constructor) {
        // Each constructor gets its own generator, so this does not touch the shared adapter
        // field.
        Consumer<Constructor<?>> action = ctor -> {
            org.objectweb.asm.commons.Method method = org.objectweb.asm.commons.Method.getMethod(ctor);
            GeneratorAdapter methodTrace = new GeneratorAdapter(ACC_PUBLIC, method, null, null, traceVisitor);
            methodTrace.loadThis();
            // Loads every parameter in order after this, so the super call gets the same
            // arguments; a no-arg constructor only loads this.
            if (ctor.getParameters().length > 0) {
                methodTrace.loadArgs(0, ctor.getParameters().length);
            }
            // Calls the super constructor with the same descriptor, e.g. (Ljava/lang/String;)V for
            // a constructor taking a String. For a void descriptor, returnValue then emits a plain
            // RETURN.
            methodTrace.invokeConstructor(Type.getObjectType(superClassName), method);
            methodTrace.returnValue();
            methodTrace.endMethod();
        };
        // Null entries in the array are skipped; one constructor is emitted per remaining element.
        IterableExtensions.<Constructor<?>>filterNull(((Iterable<Constructor<?>>)Conversions.doWrapArray(constructor))).forEach(action);
        return this;
    }

    /**
     * 创建成员变量,私有或受保护的成员变量同时生成set/get方法
     */
    public BytecodeUtils createField(String name, int access , final Class<?> type, Object value) {

        // The initial value is only a constant attribute on the field; it does not emit any code
        // in a constructor.
        traceVisitor.visitField(access, name, Type.getType(type).getDescriptor(), null, value).visitEnd();

        // Accessors are made only when the flags equal exactly private or exactly protected;
        // combinations such as private plus static fall through with no setter or getter.
        if (access == ACC_PRIVATE || access == ACC_PROTECTED) {
            // 创建set方法
            final String upperName = toFirstUpper(name);
            final String setter = join(newArrayList("set", upperName));
            final String setterParam = type.getTypeName();
            // For a private int field "age", this parses "void setAge ( int )"; ASM trims the
            // spaced parts. false makes unqualified names resolve to java.lang, though getTypeName
            // already yields full names such as java.lang.String.
            BytecodeUtils method = this.createMethod(join(newArrayList("void", setter, "(", setterParam, ")"), " "), false);
            method.coding(GeneratorAdapter.class, new Asm<GeneratorAdapter>() {

                @Override
                public void coding(GeneratorAdapter tClass) {
                    tClass.loadThis();
                    tClass.loadArg(0);
                    // Stores argument 0 into the field on this; the owner is the class being
                    // built. The call goes through coding, so it uses the adapter just opened by
                    // createMethod.
                    tClass.putField(Type.getObjectType(BytecodeUtils.this.name), name, Type.getType(type));
                }
            }).returnValue().endMethod();

            // 创建get方法
            final String getterReturn = type.getTypeName();
            final String getter = join(newArrayList("get", upperName));
            // For the "age" example this parses "int getAge ( )", a no-argument method returning
            // the field type.
            method = this.createMethod(join(newArrayList(getterReturn, getter, "(", ")"), " "), false);
            method.coding(GeneratorAdapter.class, new Asm<GeneratorAdapter>() {

                @Override
                public void coding(GeneratorAdapter tClass) {
                    tClass.loadThis();
                    // Leaves the field value on the stack for the returnValue that follows, which
                    // picks the return opcode from the method's return type.
                    tClass.getField(Type.getObjectType(BytecodeUtils.this.name), name, Type.getType(type));
                }
            }).returnValue().endMethod();
        }

        return this;
    }

    /**
     * 创建的方法
     *
     * @param method 方法的字符串形式
     */
    public BytecodeUtils createMethod(final String method, final boolean defaultPackage) {
        return this.createMethod(ACC_PUBLIC, method, defaultPackage);
    }

    /**
     * 创建的方法
     *
     * @param method 方法的字符串形式
     */
    public BytecodeUtils createMethod(final String method) {
        return this.createMethod(method, true);
    }

    /**
     * 创建的方法
     *
     * @param access 权限
     * @param method 方法的字符串形式
     */
    public BytecodeUtils createMethod(final int access, final String method, final boolean defaultPackage) {

        // Parses a Java-like signature such as "int add(int, int)". With defaultPackage true,
        // unqualified class names stay in the default package; with false, they map to java.lang.
        org.objectweb.asm.commons.Method asmMethod = org.objectweb.asm.commons.Method.getMethod(method, defaultPackage);
        this.adapter = new GeneratorAdapter(access, asmMethod, null, null, traceVisitor);

        return this;
    }

    /**
     * 创建的方法
     *
     * @param method 方法反射对象
     */
    public BytecodeUtils createMethod(final java.lang.reflect.Method method) {
        return this.createMethod(ACC_PUBLIC, method);
    }

    /**
     * 创建的方法
     *
     * @param access 权限
     * @param method 方法反射对象
     */
    public BytecodeUtils createMethod(final int access, final java.lang.reflect.Method method) {

        org.objectweb.asm.commons.Method asmMethod = org.objectweb.asm.commons.Method.getMethod(method);
        this.adapter = new GeneratorAdapter(access, asmMethod, null, null, traceVisitor);

        return this;
    }

    /**
     * 调用对象
     *
     * @param internalName 内部名称
     * @param method       方法的字符串形式
     */
    public BytecodeUtils invokeVirtual(final String internalName, final String method, final boolean defaultPackage) {

        // Dots are swapped for slashes, so both Class.getName() results and internal names work as
        // the owner.
        adapter.invokeVirtual(Type.getObjectType(internalName.replace(".", "/")), org.objectweb.asm.commons.Method.getMethod(method, defaultPackage));
        return this;
    }

    /**
     * 调用对象
     *
     * @param internalName 内部名称
     * @param method       方法的字符串形式
     */
    public BytecodeUtils invokeVirtual(final String internalName, final String method) {
        return this.invokeVirtual(internalName, method, true);
    }

    /**
     * 调用对象
     *
     * @param zlass  类
     * @param method 方法反射对象
     */
    public BytecodeUtils invokeVirtual(final Class<?> zlass, final java.lang.reflect.Method method) {
        return this.invokeVirtual(zlass.getName(), method);
    }

    /**
     * 调用对象
     *
     * @param zlass  类
     * @param method 方法的字符串形式
     */
    public BytecodeUtils invokeVirtual(final Class<?> zlass, final String method) {
        return this.invokeVirtual(zlass.getName(), method);
    }

    /**
     * 调用对象
     *
     * @param internalName 内部名称
     * @param method       方法反射对象
     */
    public BytecodeUtils invokeVirtual(final String internalName, final java.lang.reflect.Method method) {

        adapter.invokeVirtual(Type.getObjectType(internalName.replace(".", "/")), org.objectweb.asm.commons.Method.getMethod(method));
        return this;
    }

    /**
     * 调用类的静态方法
     *
     * @param type   类
     * @param method 方法的字符串形式
     */
    public BytecodeUtils invokeStatic(final Class<?> type, final String method) {
        // Passes false so short names in the signature, such as "Boolean valueOf(boolean)",
        // resolve to java.lang classes.
        return this.invokeStatic(type.getName(), method, false);
    }

    /**
     * 调用类的静态方法
     *
     * @param internalName 类的名称
     * @param method       方法的字符串形式
     */
    public BytecodeUtils invokeStatic(final String internalName, final String method, final boolean defaultPackage) {

        adapter.invokeStatic(Type.getObjectType(internalName.replace(".", "/")), org.objectweb.asm.commons.Method.getMethod(method, defaultPackage));
        return this;
    }

    /**
     * 动态调用,引导方法为该类的 bootstrap 方法
     */
    public BytecodeUtils invokeDynamic(final int tag, final String internalName, org.objectweb.asm.commons.Method method) {

        // The bootstrap signature is the standard (Lookup, String, MethodType) returning CallSite;
        // the descriptor string is derived from it.
        MethodType mt = methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
        String owner = Type.getObjectType(internalName.replace(".", "/")).getInternalName();
        String descriptor = mt.toMethodDescriptorString();
        // The bootstrap method must be named "bootstrap" on the given owner, and the owner must
        // not be an interface; the tag decides how it is invoked.
        Handle bootstrap = new Handle(tag, owner, "bootstrap", descriptor, false);
        // The call site name and type come from the given method, and no extra static bootstrap
        // arguments are passed.
        adapter.invokeDynamic(method.getName(), method.getDescriptor(), bootstrap);
        return this;
    }

    /**
     * 动态调用,引导方法为该类的静态 bootstrap 方法
     *
     * @param zlass  类
     * @param method 方法
     */
    public BytecodeUtils invokeDynamic(final Class<?> zlass, org.objectweb.asm.commons.Method method) {
        return this.invokeDynamic(H_INVOKESTATIC, zlass.getName(), method);
    }

    /**
     * 返回一个值
     */
    public BytecodeUtils returnValue() {
        adapter.returnValue();
        return this;
    }

    /**
     * 加载局部变量
     *
     * @param key 变量名称
     */
    public BytecodeUtils load(String key) {

        // An unknown key emits no instruction at all, so the stack is left unchanged.
        boolean contains = localVariable.containsKey(key);
        if (contains) {
            Variable local = localVariable.get(key);
            adapter.loadLocal(local.index, local.type);
        }
        return this;
    }

    /**
     * 储存局部变量
     */
    public BytecodeUtils store(String key, Class<?> zlass) {

        // Each store takes a fresh slot even for a key already used; the map then points the key
        // at the newest slot.
        int index = adapter.newLocal(Type.getType(zlass));
        adapter.storeLocal(index, Type.getType(zlass));
        Variable variable = new Variable(index, Type.getType(zlass));
        // Keys persist across methods built by this object, since the map is never cleared.
        localVariable.put(key, variable);
        return this;
    }

    /**
     * 标记代码行
     */
    public BytecodeUtils mark(String key) {

        // Lets a jump be emitted before its target: goTo("end") creates the label, and a later
        // mark("end") places that same label.
        boolean contains = localLabel.containsKey(key);
        if (contains) {
            adapter.mark(localLabel.get(key));
        } else {
            // First use of the key with mark creates a label, so a later goTo to it jumps
            // backward, as in a loop.
            Label label = adapter.newLabel();
            localLabel.put(key, label);
            adapter.mark(label);
        }
        return this;
    }

    /**
     * 跳转到标记
     */
    public BytecodeUtils goTo(String key) {

        boolean contains = localLabel.containsKey(key);
        if (contains) {
            adapter.goTo(localLabel.get(key));
        } else {
            // Forward jump: the label is stored unplaced, and it must be marked later in the same
            // method or ASM fails when computing frames.
            Label label = adapter.newLabel();
            localLabel.put(key, label);
            adapter.goTo(label);
        }
        return this;
    }

    /**
     * 是否为空
     */
    public BytecodeUtils ifNull(String key) {

        boolean contains = localLabel.containsKey(key);
        if (contains) {
            adapter.ifNull(localLabel.get(key));
        } else {
            // Pops a reference and branches if it is null; the label is created the same way as in
            // goTo.
            Label label = adapter.newLabel();
            localLabel.put(key, label);
            adapter.ifNull(localLabel.get(key));
        }
        return this;
    }

    /**
     * 是否不为空
     */
    public BytecodeUtils ifNonNull(String key) {

        boolean contains = localLabel.containsKey(key);
        if (contains) {
            adapter.ifNonNull(localLabel.get(key));
        } else {
            Label label = adapter.newLabel();
            localLabel.put(key, label);
            adapter.ifNonNull(localLabel.get(key));
        }
        return this;
    }

    /**
     * 比较结果
     */
    public BytecodeUtils ifCmp(String key, int mode, Class<?> zlass) {

        boolean contains = localLabel.containsKey(key);
        if (contains) {
            adapter.ifCmp(Type.getType(zlass), mode, localLabel.get(key));
        } else {
            // Compares the two top stack values as the given type using a GeneratorAdapter mode
            // such as EQ or LT, then branches on the result.
            Label label = adapter.newLabel();
            localLabel.put(key, label);
            adapter.ifCmp(Type.getType(zlass), mode, label);
        }
        return this;
    }

    /**
     * 执行类转换
     *
     * @param type 类
     */
    public BytecodeUtils checkCast(final Class<?> type) {
        adapter.checkCast(Type.getType(type));
        return this;
    }

    /**
     * 复制一份
     */
    public BytecodeUtils dup() {
        adapter.dup();
        return this;
    }

    /**
     * 压入参数
     *
     * @param index 索引下标
     */
    public BytecodeUtils push(int index) {
        adapter.push(index);
        return this;
    }

    /**
     * 压入参数
     */
    public BytecodeUtils push(String value) {
        adapter.push(value);
        return this;
    }

    /**
     * 加载参数
     *
     * @param index 下标
     */
    public BytecodeUtils loadArg(int index) {
        adapter.loadArg(index);
        return this;
    }

    /**
     * 编写代码
     *
     * @param code 自定义的代码
     * @param <T>  自定义的代码类型
     */
    public <T> BytecodeUtils coding(final Class<T> type, Asm<T> code) {

        // Passing BytecodeUtils.class hands over this builder; any type other than the two checked
        // is silently ignored.
        if (type.equals(BytecodeUtils.class)) {
            code.coding(type.cast(this));
        } else if (type.equals(GeneratorAdapter.class)) {
            // The adapter handed over is the one from the last createMethod, so coding must follow
            // that call.
            code.coding((T) adapter);
        }
        return this;
    }

    /**
     * 方法结束
     */
    public BytecodeUtils endMethod() {
        // Finishes the current method; frames and maxima are computed here because of the writer
        // flags.
        adapter.endMethod();
        return this;
    }

    /**
     * 根据反射方法的返回类型转换返回值
     */
    public BytecodeUtils buildReturnValue(final java.lang.reflect.Method method) {

        final Class<?> returnType = method.getReturnType();
        boolean matched = false;

        // Expects an Object on the stack, for example a value from a reflective call. For an int
        // return type, the steps are CHECKCAST java/lang/Integer then intValue(), which leaves a
        // primitive int ready for returnValue.
        if (Objects.equal(returnType, Integer.TYPE)) {
            matched = true;
            // 获取方法返回值
            this.checkCast(Integer.class);
            this.invokeVirtual(Integer.class, "int intValue()");
        }
        if (!matched && (Objects.equal(returnType, Long.TYPE))) {
            matched = true;
            // 获取方法返回值
            this.checkCast(Long.class);
            this.invokeVirtual(Long.class, "long longValue()");
        }
        if (!matched && (Objects.equal(returnType, Double.TYPE))) {
            matched = true;
            // 获取方法返回值
            this.checkCast(Double.class);
            this.invokeVirtual(Double.class, "double doubleValue()");
        }
        if (!matched && (Objects.equal(returnType, Float.TYPE))) {
            matched = true;
            // 获取方法返回值
            this.checkCast(Float.class);
            this.invokeVirtual(Float.class, "float floatValue()");
        }
        if (!matched && (Objects.equal(returnType, Boolean.TYPE))) {
            matched = true;
            // 获取方法返回值
            this.checkCast(Boolean.class);
            this.invokeVirtual(Boolean.class, "boolean booleanValue()");
        }
        if (!matched && (Objects.equal(returnType, Short.TYPE))) {
            matched = true;
            // 获取方法返回值
            this.checkCast(Short.class);
            this.invokeVirtual(Short.class, "short shortValue()");
        }
        if (!matched && (Objects.equal(returnType, Character.TYPE))) {
            matched = true;
            // 获取方法返回值
            this.checkCast(Character.class);
            this.invokeVirtual(Character.class, "char charValue()");
        }
        if (!matched && (Objects.equal(returnType, Byte.TYPE))) {
            matched = true;
            // 获取方法返回值
            this.checkCast(Byte.class);
            this.invokeVirtual(Byte.class, "byte byteValue()");
        }
        // Void needs no conversion; the stack is left as it is.
        if (!matched && (Objects.equal(returnType, Void.TYPE))) {
            matched = true;
        }

        // For reference types, only a cast is emitted, e.g. CHECKCAST java/lang/String for a
        // String return.
        if (!matched) {
            this.checkCast(method.getReturnType());
        }

        return this;
    }

    /**
     * 构造方法参数数组
     *
     * @param method 方法描述
     */
    public BytecodeUtils buildArguments(final org.objectweb.asm.commons.Method method) {

        // Expects an Object array reference on the stack, long enough for all arguments, and
        // leaves it there filled.
        if (method.getArgumentTypes().length > 0) {
            for (int index = 0; index < method.getArgumentTypes().length; index++) {
                // Each element is stored as array, index, value; dup keeps the array reference,
                // since AASTORE consumes one copy.
                BytecodeUtils current = this.dup()
                        .push(index);
                /**
                 * (Object) (解析参数类型)
                 */
                switch (method.getArgumentTypes()[index].getDescriptor()) {
                    case "Z": {
                        current.loadArg(index)
                                .invokeStatic(Boolean.class, "Boolean valueOf(boolean)");
                        break;
                    }
                    case "C": {
                        current.loadArg(index)
                                .invokeStatic(Character.class, "Character valueOf(char)");
                        break;
                    }
                    case "B": {
                        current.loadArg(index)
                                .invokeStatic(Byte.class, "Byte valueOf(byte)");
                        break;
                    }
                    case "S": {
                        current.loadArg(index)
                                .invokeStatic(Short.class, "Short valueOf(short)");
                        break;
                    }
                    case "I": {
                        current.loadArg(index)
                                .invokeStatic(Integer.class, "Integer valueOf(int)");
                        break;
                    }
                    case "F": {
                        current.loadArg(index)
                                .invokeStatic(Float.class, "Float valueOf(float)");
                        break;
                    }
                    case "J": {
                        current.loadArg(index)
                                .invokeStatic(Long.class, "Long valueOf(long)");
                        break;
                    }
                    case "D": {
                        current.loadArg(index)
                                .invokeStatic(Double.class, "Double valueOf(double)");
                        break;
                    }
                    // References are stored as they are; primitive cases above are boxed first.
                    // For (int, String), the steps are dup, push 0, load arg 0, Integer.valueOf,
                    // AASTORE, then dup, push 1, load arg 1, AASTORE.
                    default:
                        current.loadArg(index);
                }
                // Writes the boxed or reference value into the array slot.
                adapter.visitInsn(AASTORE);
            }

        } else {
            // With no arguments, a null is pushed on top of whatever is on the stack, and no array
            // is filled.
            adapter.visitInsn(ACONST_NULL);
        }

        return this;
    }

    /**
     * 字节码结束
     */
    public BytecodeUtils end() {
        // Closes the class; it must come before toByteArray or findClass so the bytes describe a
        // complete class.
        traceVisitor.visitEnd();
        return this;
    }

    public byte[] toByteArray() {
        return classWriter.toByteArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<?> findClass(String name) {

        // The requested binary name must match the name given to the constructor, or defineClass
        // throws. A second call on the same loader with that name throws a LinkageError.
        byte[] bytes = this.toByteArray();
        return super.defineClass(name, bytes, 0, bytes.length);
    }


}
