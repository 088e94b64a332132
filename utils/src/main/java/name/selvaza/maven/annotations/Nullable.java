package name.selvaza.maven.annotations;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierNickname;
import javax.annotation.meta.When;

/**
 * Marks a parameter, return value or field that may be null despite the package default.
 */
@Nonnull(when = When.MAYBE)
@TypeQualifierNickname
public @interface Nullable {
}
