/*
 * Checks that a BaseFactory subclass maps a key to a class and that getInstance builds it with the
 * given arguments, picking the constructor by them: a String gives text, while the int 16 gives
 * capacity 16.
 */
package cool.taomu.framework.compiler.design.pattern.creational.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class BaseFactoryTest {

    static class TextFactory extends BaseFactory<CharSequence> {
        TextFactory() {
            // mapping is inherited from BaseFactory and filled by the subclass's constructor.
            mapping.put("builder", StringBuilder.class);
        }
    }

    @Test
    public void buildsTheMappedClassWithTheArguments() {
        CharSequence product = new TextFactory().getInstance("builder", "taomu");
        assertEquals(StringBuilder.class, product.getClass());
        assertEquals("taomu", product.toString());
        assertEquals(16, ((StringBuilder) new TextFactory().getInstance("builder", 16)).capacity());
    }
}
