/*
 * Once Maven has read all projects, publishes the root base directory as a session property and
 * tags every project with a pair of flags saying whether it is the root project. The root
 * directory and root project are both obtained from MavenSessionUtils, then applied in a single
 * pass over the session's projects.
 */
package name.selvaza.maven.root_basedir_property;

import java.io.File;
import java.util.Objects;

import javax.inject.Inject;

import lombok.RequiredArgsConstructor;

import name.selvaza.maven.utils.MavenSessionUtils;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.component.annotations.Component;
import org.codehaus.plexus.logging.Logger;

/**
 * The hint registers this class as a lifecycle participant, and the Lombok-generated constructor
 * receives the logger by injection.
 */
@Component(role = AbstractMavenLifecycleParticipant.class, hint = "set-root-basedir-property")
@RequiredArgsConstructor(onConstructor_ = {@Inject})
public class RootBasedirPropertyExtension extends AbstractMavenLifecycleParticipant {

    private final Logger logger;

    public static final String ROOT_BASEDIR_PROPERTY = "root-basedir";
    public static final String IS_ROOT_PROJECT_PROPERTY = "is-root-project";
    public static final String IS_NOT_ROOT_PROJECT_PROPERTY = "is-not-root-project";

    @Override
    public void afterProjectsRead(MavenSession session) {
        logger.debug("Calculating root directory...");
        File rootBasedir = MavenSessionUtils.getRootBasedir(session);

        logger.info(String.format("%s: %s", ROOT_BASEDIR_PROPERTY, rootBasedir));
        // getPath keeps the path exactly as the File holds it, without resolving it to an absolute
        // path.
        MavenSessionUtils.setProperty(session, ROOT_BASEDIR_PROPERTY, rootBasedir.getPath());

        MavenProject rootProject = MavenSessionUtils.getRootProject(session);
        MavenSessionUtils.forEachProject(session, project -> {
            // If the root project is null, Objects.equals yields false, so every project is marked
            // as non-root.
            boolean isRootProject = Objects.equals(project, rootProject);
            // String concatenation stores "true" or "false", and the two flags are always
            // opposites: the root project gets "true" and "false", and every other project gets
            // "false" and "true".
            project.getProperties().put(IS_ROOT_PROJECT_PROPERTY, "" + isRootProject);
            project.getProperties().put(IS_NOT_ROOT_PROJECT_PROPERTY, "" + !isRootProject);
        });
    }

}
