/*
 * Checks that Path finds the application folders from where its class is loaded. The second case
 * copies Path.class into a jar under WEB-INF/lib and expects getWebInf to point at the WEB-INF
 * folder above the jar.
 */
package bg.alranor.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

public class PathTest {

    @Test
    public void findsTheApplicationFromTheWebInfClassesFolder() {
        String root = new File("target").getAbsolutePath() + "/";
        assertEquals(root + "WEB-INF/", Path.getWebInf());
        assertEquals(root, Path.getRoot());
    }

    @Test
    public void findsTheApplicationFromAJarInWebInfLib() throws Exception {
        File jar = new File("target/jar_app/WEB-INF/lib/common.jar");
        jar.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("bg/alranor/common/Path.class"));
            out.write(Path.class.getResourceAsStream("Path.class").readAllBytes());
        }
        // With a null parent loader, Path is loaded from the jar and not from the copy the test
        // already has.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, null)) {
            // The class from the other loader cannot be cast to Path, so its static method is
            // called through reflection with a null target.
            assertEquals(new File("target/jar_app").getAbsolutePath() + "/WEB-INF/",
                loader.loadClass(Path.class.getName()).getMethod("getWebInf").invoke(null));
        }
    }
}
