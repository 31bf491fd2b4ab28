package bg.alranor.common;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class PathTest {

    @Test
    public void findsTheApplicationFromTheWebInfClassesFolder() {
        String root = new File("target").getAbsolutePath() + "/";
        assertEquals(root + "WEB-INF/", Path.getWebInf());
        assertEquals(root, Path.getRoot());
    }
}
