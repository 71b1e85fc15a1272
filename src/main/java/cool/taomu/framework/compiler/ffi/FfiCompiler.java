/*
 * Turns the C code written in an element's Def annotation, plus any Verify code, into a shared
 * library under libs in the working directory. traversal ignores the tree argument and works only
 * from the element's annotations. It prints both code arrays, writes them line by line into
 * name.c, runs gcc to build name.so, then deletes the source. An existing library is never
 * rebuilt, so edits to the annotation take effect only after its .so is removed.
 */
package cool.taomu.framework.compiler.ffi;

import com.google.auto.service.AutoService;

import cool.taomu.framework.compiler.TaomuBaseCompiler;
import cool.taomu.framework.compiler.ffi.annotation.Def;
import cool.taomu.framework.compiler.ffi.annotation.Verify;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.function.Consumer;

import javax.annotation.processing.Processor;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Name;

import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.InputOutput;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

/**
 * ffi编译器.
 */
@SupportedAnnotationTypes(value = "cool.taomu.framework.compiler.ffi.annotation.Def")
@SupportedSourceVersion(value = SourceVersion.RELEASE_8)
@AutoService(value = Processor.class)
public class FfiCompiler extends TaomuBaseCompiler {

    public FfiCompiler() {
        super(Def.class);
    }

    @SuppressWarnings("unchecked")
    @SneakyThrows({ IOException.class, InterruptedException.class })
    @Override
    public void traversal(final Object tree, final Element element) {
        final Def def = element.<Def>getAnnotation(Def.class);
        final Verify verify = element.<Verify>getAnnotation(Verify.class);
        // A missing Verify gives an empty array, so later steps need no null check.
        final String[] verifyCode = verify == null ? new String[0] : verify.code();
        InputOutput.println(IterableExtensions.<String>toList(((Iterable<String>)Conversions.doWrapArray(def.code()))).toString());
        InputOutput.println(IterableExtensions.<String>toList(((Iterable<String>)Conversions.doWrapArray(verifyCode))).toString());
        final Name filename = element.getSimpleName();
        final String path = System.getProperty("user.dir");
        // For an element named Foo and working directory /w this gives /w/./libs/Foo.c; the .so
        // path below differs only in its suffix.
        final String filepath = IterableExtensions.join(Collections.<CharSequence>unmodifiableList(CollectionLiterals.<CharSequence>newArrayList(path, "/./libs/", filename, ".c")));
        final String os = IterableExtensions.join(Collections.<CharSequence>unmodifiableList(CollectionLiterals.<CharSequence>newArrayList(path, "/./libs/", filename, ".so")));
        final File dir = new File(IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(path, "/./libs"))));
        if (!dir.exists()) {
            // gcc writes the library into this directory, so it must exist before the build.
            dir.mkdirs();
        }
        // 仅在本地库尚未生成时写入源文件并编译
        if (!new File(os).exists()) {
            final File source = new File(filepath);
            final Consumer<String> writeLine = (String it) -> {
                try {
                    // Writes in append mode so lines build up in order; a .c file already present
                    // at this path would be extended rather than replaced.
                    FileUtils.writeStringToFile(source, (it + "\n"), Charset.forName("UTF-8"), true);
                } catch (Throwable _e) {
                    throw Exceptions.sneakyThrow(_e);
                }
            };
            // filterNull drops null entries; Def lines are written first, so Verify code always
            // follows them in the C file.
            IterableExtensions.<String>filterNull(((Iterable<String>)Conversions.doWrapArray(def.code()))).forEach(writeLine);
            IterableExtensions.<String>filterNull(((Iterable<String>)Conversions.doWrapArray(verifyCode))).forEach(writeLine);
            // Compiles position-independent code into a shared object, so gcc must be on the PATH
            // of the JVM running the processor.
            final Process p = Runtime.getRuntime().exec(new String[] { "gcc", filepath, "-fPIC", "-shared", "-o", os });
            // The error stream is read fully before standard output and both are printed before
            // waitFor; the exit status is not inspected.
            InputOutput.println(IOUtils.toString(p.getErrorStream(), "UTF-8"));
            InputOutput.println(IOUtils.toString(p.getInputStream(), "UTF-8"));
            p.waitFor();
            // The source is deleted once gcc exits, whatever the result.
            source.delete();
        }
    }
}
