/*
 * Compiles small Java sources in memory with the system javac so that annotation processors on the
 * test classpath run over them, then checks what those processors leave behind: a native library
 * under libs, classes in a temporary output directory and NOTE diagnostics. Every test goes
 * through compile, which writes class files into the per-test directory out and returns only the
 * NOTE messages. The JNA test then loads the compiled UseCalc through a class loader over out and
 * calls native code through its field. Tests change the system properties jna.library.path and
 * user.dir; only user.dir is restored.
 */
package cool.taomu.framework.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.jna.Library;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 以 javac 的方式运行注解处理器: 处理器由 META-INF/services 找到
 */
public class ProcessorsTest {

    /**
     * JNA mapping whose two methods match the C functions written in the Def and Verify
     * annotations; it is public so the compiled UseCalc can name it as its field type.
     */
    public interface Calc extends Library {
        int add(int a, int b);

        int twice(int a);
    }

    /**
     * JUnit supplies a fresh directory for each test, and compile passes it to javac as the -d
     * output.
     */
    @TempDir
    Path out;

    private List<String> compile(String className, String code) {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        // The URI must end in the class name plus .java because javac rejects a public class
        // declared in a file of another name.
        JavaFileObject source = new SimpleJavaFileObject(new File(className + ".java").toURI(), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return code;
            }
        };
        // Null processors leave processor discovery to javac, and a null writer sends extra
        // compiler output to System.err.
        boolean ok = javac.getTask(null, null, diagnostics, List.of("-d", out.toString()), null, List.of(source)).call();
        // A failed compile fails the test with all diagnostics as the message.
        assertTrue(ok, diagnostics.getDiagnostics().toString());
        // getMessage(null) formats each note in the default locale.
        return diagnostics.getDiagnostics().stream().filter(d -> d.getKind() == Diagnostic.Kind.NOTE)
                .map(d -> d.getMessage(null)).collect(Collectors.toList());
    }

    @Test
    public void defBuildsTheLibraryThatJnaFieldLoads() throws Exception {
        // The path is relative to the working directory; deleting it first means the existence
        // check below proves this compile built it.
        File so = new File("libs/libCalc.so");
        so.delete();
        // The Def lines are the C source of add, Verify adds twice built on add, the class name
        // libCalc names the library file, and UseCalc exposes a static @Jna field typed by Calc.
        String source = "import cool.taomu.framework.compiler.ffi.annotation.*;\n"
                + "@Def(code = {\"int add(int a, int b) {\", \"  return a + b;\", \"}\"})\n"
                + "@Verify(code = {\"int twice(int a) { return add(a, a); }\"})\n"
                + "class libCalc {}\n"
                + "public class UseCalc { @Jna public static cool.taomu.framework.compiler.ProcessorsTest.Calc calc; }\n";
        compile("UseCalc", source);
        assertTrue(so.exists());
        // The intermediate C file must not remain after the build.
        assertTrue(!new File("libs/libCalc.c").exists());
        // Comparing timestamps across a second compile of the same source shows the library is
        // reused rather than rebuilt.
        long built = so.lastModified();
        compile("UseCalc", source);
        assertEquals(built, so.lastModified(), "an existing library is not built again");

        // JNA searches jna.library.path, so it is pointed at the absolute libs directory; the
        // property stays set after the test.
        System.setProperty("jna.library.path", so.getAbsoluteFile().getParent());
        // The parent is the test's loader so Calc in UseCalc resolves to this same interface and
        // the cast succeeds.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()}, getClass().getClassLoader())) {
            Calc calc = (Calc) loader.loadClass("UseCalc").getField("calc").get(null);
            assertEquals(5, calc.add(2, 3));
            // twice(4) = add(4, 4) = 8, which proves the Verify code was compiled into the same
            // library.
            assertEquals(8, calc.twice(4));
        }
    }

    @Test
    public void defWithoutVerifyBuildsUnderAFolderWithASpace() {
        String userDir = System.getProperty("user.dir");
        // Moving user.dir to a folder whose name has a space checks that the build handles such a
        // path; finally restores it even if compile fails.
        System.setProperty("user.dir", out.resolve("my project").toString());
        try {
            compile("Solo", "@cool.taomu.framework.compiler.ffi.annotation.Def(code = \"int one() { return 1; }\")\n"
                    + "public class Solo {}\n");
        } finally {
            System.setProperty("user.dir", userDir);
        }
        // With no lib prefix in the class name, the library is just Solo.so under the moved
        // working directory.
        assertTrue(out.resolve("my project/libs/Solo.so").toFile().exists());
    }

    @Test
    public void factoryProcessorReportsProductAndFields() {
        List<String> notes = compile("Car", "import cool.taomu.framework.compiler.annotation.Taomu;\n"
                + "import cool.taomu.framework.compiler.design.annotation.Factory;\n"
                + "@Taomu @Factory.Product(\"car\")\n"
                + "public class Car { @Factory private Object engine; }\n");
        // The notes must contain the product key, the annotation's simple name and the annotated
        // field's declaration text.
        assertTrue(notes.contains("car"), notes.toString());
        assertTrue(notes.contains("Factory"), notes.toString());
        assertTrue(notes.stream().anyMatch(n -> n.contains("private Object engine")), notes.toString());
    }
}
