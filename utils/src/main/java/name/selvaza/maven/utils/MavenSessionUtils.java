package name.selvaza.maven.utils;

import java.io.File;
import java.util.function.Consumer;

import lombok.val;

import name.selvaza.maven.annotations.Nullable;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;

public interface MavenSessionUtils {

    /**
     * Returns the build's root directory, the one that holds {@code .mvn}.
     */
    static File getRootBasedir(MavenSession session) {
        return session.getRequest().getMultiModuleProjectDirectory().getAbsoluteFile();
    }

    /**
     * Returns the session's project based in the root directory, or null when none is.
     */
    @Nullable
    static MavenProject getRootProject(MavenSession session) {
        val rootBasedir = getRootBasedir(session);
        return session.getProjects().stream()
            .filter(project -> rootBasedir.equals(MavenProjectUtils.getAbsoluteBasedir(project)))
            .findFirst()
            .orElse(null);
    }

    /**
     * Sets a session property, which {@code ${name}} in every project's plugin configuration
     * resolves to.
     */
    static void setProperty(MavenSession session, String name, String value) {
        session.getUserProperties().setProperty(name, value);
    }

    static void forEachProject(MavenSession session, Consumer<MavenProject> action) {
        session.getProjects().forEach(action);
    }

}
