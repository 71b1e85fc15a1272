/*
 * Defines a type-level annotation kept at runtime, so its source lines can be read by reflection
 * from annotated classes.
 */
package cool.taomu.framework.compiler.ffi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解内的代码会被写入C源文件并编译为本地库.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Def {
    /**
     * Defaults to an empty array, so a type may carry the annotation without supplying any lines.
     */
    public abstract String[] code() default {};
}
