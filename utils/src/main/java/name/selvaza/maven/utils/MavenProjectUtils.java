/*
 * Resolves a Maven project's base directory to an absolute File. The nullable variant returns null
 * when no basedir is set, and the required variant turns that null into a MojoExecutionException,
 * which SneakyThrows lets escape without being declared.
 */
package name.selvaza.maven.utils;

import java.io.File;
import java.util.Optional;

import lombok.SneakyThrows;
import lombok.val;

import name.selvaza.maven.annotations.Nullable;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;

public interface MavenProjectUtils {

    @Nullable
    static File getAbsoluteBasedir(MavenProject project) {
        return Optional.ofNullable(project.getBasedir())
            .map(File::getAbsoluteFile)
            .orElse(null);
    }

    @SneakyThrows
    static File getRequiredAbsoluteBasedir(MavenProject project) {
        val basedir = getAbsoluteBasedir(project);
        if (basedir == null) {
            throw new MojoExecutionException("Project doesn't have basedir set: " + project);
        }
        return basedir;
    }

}
