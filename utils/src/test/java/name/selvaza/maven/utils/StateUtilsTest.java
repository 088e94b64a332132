package name.selvaza.maven.utils;

import static java.nio.file.Files.writeString;
import static name.selvaza.maven.utils.StateUtils.hashState;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Path;
import java.util.List;

import lombok.Data;
import lombok.SneakyThrows;
import lombok.val;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StateUtilsTest {

    @TempDir
    Path dir;

    @Test
    void valuesOrderAndNulls() {
        assertEquals(hashState("a", List.of(1, 2)), hashState("a", List.of(1, 2)));
        assertNotEquals(hashState("a", 1), hashState("a", 2));
        assertNotEquals(hashState("a", "b"), hashState("b", "a"));
        assertNotEquals(hashState("a"), hashState(null, "a"));
    }

    @Test
    @SneakyThrows
    void filesAndSiblings() {
        val file = dir.resolve("a.sql");
        writeString(file, "one");
        val hash = hashState(file.toFile());

        writeString(dir.resolve("b.sql"), "two");
        val withSibling = hashState(file);
        assertNotEquals(hash, withSibling);

        writeString(file, "changed");
        assertNotEquals(withSibling, hashState(file));
    }

    @Test
    void missingPathCountsByName() {
        assertNotEquals(hashState(dir.resolve("x")), hashState(dir.resolve("y")));
    }

    @Test
    void cyclicBeanGraphEnds() {
        val node = new Node();
        node.setNext(node);
        assertEquals(hashState(node), hashState(node));
    }

    @Data
    public static class Node {
        private Node next;
    }

}
