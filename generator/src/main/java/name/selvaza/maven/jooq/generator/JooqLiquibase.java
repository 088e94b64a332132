/*
 * Mutable configuration bean with a change-log file, contexts, parameters, a default schema and
 * change-log table names; Lombok generates accessors, equals, hashCode and toString.
 */
package name.selvaza.maven.jooq.generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;
import lombok.ToString;

import name.selvaza.maven.annotations.Nullable;

@Data
@ToString
public class JooqLiquibase {

    @Nullable
    @Pattern(regexp = ".+", message = "{javax.validation.constraints.NotEmpty.message}")
    private String changeLogFile;

    @NotNull
    private List<String> contexts = new ArrayList<>();

    @NotNull
    private Map<String, String> parameters = new HashMap<>();

    @Nullable
    private String defaultSchemaName;

    @NotEmpty
    private String changeLogTableName = "DATABASECHANGELOG";

    @NotEmpty
    private String changeLogLockTableName = "DATABASECHANGELOGLOCK";

}
