/*
 * Registers with Maven as a lifecycle participant that, after all projects are read, asks
 * MavenSessionUtils for the session's root base directory, logs it and stores its path as the
 * root-basedir session property. The container builds it through the injected constructor, which
 * supplies the logger.
 */
package name.selvaza.maven.root_properties

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings
import java.io.File
import javax.inject.Inject
import name.selvaza.maven.utils.MavenSessionUtils
import org.apache.maven.AbstractMavenLifecycleParticipant
import org.apache.maven.execution.MavenSession
import org.codehaus.plexus.component.annotations.Component
import org.codehaus.plexus.logging.Logger

@Component(
    role = AbstractMavenLifecycleParticipant::class,
    hint = "set-root-properties"
)
open class RootPropertiesExtension
@SuppressFBWarnings
protected constructor() : AbstractMavenLifecycleParticipant() {

    @Inject
    constructor(
        logger: Logger
    ) : this() {
        this.logger = logger
    }

    // Only the injected constructor sets this, so afterProjectsRead needs that constructor to have
    // run first.
    private lateinit var logger: Logger


    companion object {
        const val ROOT_BASEDIR_PROPERTY: String = "root-basedir"
    }


    override fun afterProjectsRead(session: MavenSession) {
        logger.debug("Calculating root directory...")

        val rootBasedir: File = MavenSessionUtils.getRootBasedir(session)

        logger.info("$ROOT_BASEDIR_PROPERTY: $rootBasedir")
        MavenSessionUtils.setProperty(session, ROOT_BASEDIR_PROPERTY, rootBasedir.path)
    }

}
