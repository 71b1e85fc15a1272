/*
 * Retained at runtime and placed on types. FfiCompiler reads code from it, skipping null entries,
 * treats a missing Verify as an empty array, and passes the lines to gcc together with Def's.
 */
package cool.taomu.framework.compiler.ffi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解内的代码会追加到 {@link Def} 生成的C源文件中。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Verify {
    /**
     * 追加到C源文件中的代码段列表.
     */
    public abstract String[] code() default {};

    public abstract String[] sources() default {};
}
