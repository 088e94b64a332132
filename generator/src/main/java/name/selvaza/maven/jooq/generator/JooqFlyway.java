/*
 * Mutable configuration bean of locations, placeholders, schemas and a history table name; Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package name.selvaza.maven.jooq.generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class JooqFlyway {

    @NotNull
    private List<String> locations = new ArrayList<>();

    @NotNull
    private Map<String, String> placeholders = new HashMap<>();

    @NotNull
    private List<String> schemas = new ArrayList<>();

    /**
     * The default is non-empty, so validation fails only if this is set to null or empty.
     */
    @NotEmpty
    private String historyTableName = "flyway_schema_history";

}
