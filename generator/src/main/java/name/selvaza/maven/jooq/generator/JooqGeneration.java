/*
 * Groups the nested testcontainer, Flyway, Liquibase and jOOQ Generate settings with an optional
 * output directory and package name in one validated bean.
 */
package name.selvaza.maven.jooq.generator;

import java.io.File;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.ToString;

import name.selvaza.maven.annotations.Nullable;

import org.jooq.meta.jaxb.Generate;

@Data
@ToString
public class JooqGeneration {

    @Valid
    @NotNull
    private JooqTestcontainer testcontainer = new JooqTestcontainer();

    @Valid
    @NotNull
    private JooqFlyway flyway = new JooqFlyway();

    @Valid
    @NotNull
    private JooqLiquibase liquibase = new JooqLiquibase();

    @Nullable
    private File outputDirectory;

    @Nullable
    private String packageName;

    @Valid
    @NotNull
    private Generate jooq = new Generate();

}
