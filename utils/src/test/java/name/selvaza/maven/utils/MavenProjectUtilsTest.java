package name.selvaza.maven.utils;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;
import org.junit.jupiter.api.Test;

class MavenProjectUtilsTest {

    @Test
    void requiredBasedirIsMissing() {
        assertThrows(MojoExecutionException.class,
            () -> MavenProjectUtils.getRequiredAbsoluteBasedir(new MavenProject()));
    }

}
