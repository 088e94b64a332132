package name.selvaza.maven.jooq.generator;

import static java.nio.file.Files.createDirectories;
import static java.nio.file.Files.exists;
import static java.nio.file.Files.readString;
import static java.nio.file.Files.writeString;
import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toList;
import static name.selvaza.maven.utils.StateUtils.hashState;

import java.io.File;
import java.nio.file.Paths;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.validation.Validation;

import liquibase.Contexts;
import liquibase.LabelExpression;
import liquibase.Liquibase;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.DirectoryResourceAccessor;
import lombok.SneakyThrows;
import lombok.val;

import name.selvaza.maven.utils.MavenProjectUtils;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;
import org.flywaydb.core.Flyway;
import org.jooq.codegen.GenerationTool;
import org.jooq.meta.jaxb.Configuration;
import org.jooq.meta.jaxb.Database;
import org.jooq.meta.jaxb.Generator;
import org.jooq.meta.jaxb.SchemaMappingType;
import org.jooq.meta.jaxb.Target;
import org.jooq.tools.jdbc.SingleConnectionDataSource;

/**
 * Generates jOOQ classes from a Testcontainers database that Flyway and Liquibase migrate, unless
 * a generation's inputs and output are unchanged since its last run.
 */
@Mojo(name = "generate", defaultPhase = LifecyclePhase.GENERATE_SOURCES)
public class JooqGeneratorMojo extends AbstractMojo {

    @Parameter(defaultValue = "${project}", readonly = true)
    private MavenProject project;

    @Parameter(required = true)
    private List<JooqGeneration> generations;

    /**
     * Used by generations that configure no output directory.
     */
    @Parameter(defaultValue = "${project.build.directory}/generated-sources/jooq")
    private File outputDirectory;

    @Override
    @SneakyThrows
    public void execute() {
        val validator = Validation.buildDefaultValidatorFactory().getValidator();
        val violations = generations.stream()
            .flatMap(generation -> validator.validate(generation).stream())
            .map(violation -> violation.getPropertyPath() + ": " + violation.getMessage())
            .collect(joining(", "));
        if (!violations.isEmpty()) {
            throw new MojoExecutionException("Invalid jOOQ generation: " + violations);
        }

        val basedir = MavenProjectUtils.getRequiredAbsoluteBasedir(project);
        for (int index = 0; index < generations.size(); index++) {
            val generation = generations.get(index);
            val directory = Optional.ofNullable(generation.getOutputDirectory()).orElse(outputDirectory);
            val locations = generation.getFlyway().getLocations().stream()
                .map(location -> new File(basedir, location))
                .collect(toList());
            val changeLogFile = Optional.ofNullable(generation.getLiquibase().getChangeLogFile())
                .map(file -> new File(basedir, file));
            val hashFile = Paths.get(project.getBuild().getDirectory(), Constants.PLUGIN_ARTIFACT_ID, index + ".sha512");
            if (exists(hashFile) && readString(hashFile).equals(hashState(generation, directory, locations, changeLogFile))) {
                getLog().info("jOOQ generation " + index + " is up to date");
            } else {
                generate(generation, basedir, directory, locations);
                createDirectories(hashFile.getParent());
                writeString(hashFile, hashState(generation, directory, locations, changeLogFile));
            }
            project.addCompileSourceRoot(directory.getPath());
        }
    }

    @SneakyThrows
    private void generate(JooqGeneration generation, File basedir, File directory, List<File> locations) {
        val testcontainer = generation.getTestcontainer();
        val url = "jdbc:tc:" + testcontainer.getDatabase()
            + Optional.ofNullable(testcontainer.getImageTag()).map(tag -> ":" + tag).orElse("")
            + ":///jooq" + (testcontainer.getJdbcQuery().isEmpty() ? "" : "?" + testcontainer.getJdbcQuery());
        // Closing the one connection stops the container.
        try (val connection = DriverManager.getConnection(url)) {
            val flyway = generation.getFlyway();
            if (!locations.isEmpty()) {
                Flyway.configure()
                    .dataSource(new SingleConnectionDataSource(connection))
                    .locations(locations.stream().map(location -> "filesystem:" + location).toArray(String[]::new))
                    .placeholders(flyway.getPlaceholders())
                    .schemas(flyway.getSchemas().toArray(String[]::new))
                    .table(flyway.getHistoryTableName())
                    .load()
                    .migrate();
            }

            val liquibase = generation.getLiquibase();
            if (liquibase.getChangeLogFile() != null) {
                val database = DatabaseFactory.getInstance().findCorrectDatabaseImplementation(new JdbcConnection(connection));
                database.setDefaultSchemaName(liquibase.getDefaultSchemaName());
                database.setDatabaseChangeLogTableName(liquibase.getChangeLogTableName());
                database.setDatabaseChangeLogLockTableName(liquibase.getChangeLogLockTableName());
                // Not closed, as that would close the connection.
                val migration = new Liquibase(liquibase.getChangeLogFile(), new DirectoryResourceAccessor(basedir), database);
                liquibase.getParameters().forEach(migration::setChangeLogParameter);
                migration.update(new Contexts(liquibase.getContexts()), new LabelExpression());
            }

            val schemas = new ArrayList<>(flyway.getSchemas());
            Optional.ofNullable(liquibase.getDefaultSchemaName()).ifPresent(schemas::add);
            if (schemas.isEmpty()) {
                schemas.add(connection.getSchema());
            }
            val target = new Target().withDirectory(directory.getPath());
            Optional.ofNullable(generation.getPackageName()).ifPresent(target::setPackageName);
            val tool = new GenerationTool();
            tool.setConnection(connection);
            tool.run(new Configuration().withGenerator(new Generator()
                .withDatabase(new Database().withSchemata(schemas.stream()
                    .map(schema -> new SchemaMappingType().withInputSchema(schema))
                    .collect(toList())))
                .withGenerate(generation.getJooq())
                .withTarget(target)));
        }
    }

}
