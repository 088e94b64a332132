/*
 * Mutable bean of a database value, optional image tag and JDBC query string.
 */
package name.selvaza.maven.jooq.generator;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.ToString;

import name.selvaza.maven.annotations.Nullable;

@Data
@ToString
public class JooqTestcontainer {

    @NotEmpty
    private String database = "";

    @Nullable
    private String imageTag;

    @NotNull
    private String jdbcQuery = "";

}
