/*
 * Computes a hex SHA-512 digest over a breadth-first queue of objects, seeded with the version
 * constant and the arguments. Each polled item is either digested directly (null, file bytes,
 * serialized objects) or expanded into more queue items (files, paths, iterables, maps, entries,
 * optionals, bean properties). Two sets shared across the loop stop absolute paths and bean
 * instances from being processed twice.
 */
package name.selvaza.maven.utils;

import static java.nio.file.Files.exists;
import static java.nio.file.Files.isRegularFile;
import static java.nio.file.Files.newInputStream;
import static java.nio.file.Files.walk;
import static java.util.Collections.newSetFromMap;
import static java.util.Comparator.comparing;
import static java.util.stream.Collectors.toList;
import static org.apache.commons.codec.binary.Hex.encodeHexString;
import static org.apache.commons.codec.digest.DigestUtils.getSha512Digest;

import java.beans.FeatureDescriptor;
import java.beans.Introspector;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.stream.Stream;

import lombok.SneakyThrows;
import lombok.val;

import name.selvaza.maven.annotations.Nullable;

public interface StateUtils {

    /**
     * Calculates SHA-512 hash of given objects taking into account it's graph, content, etc.
     */
    @SneakyThrows
    @SuppressWarnings("java:S3776")
    static String hashState(@Nullable Object... objects) {
        val digest = getSha512Digest();

        val processedPaths = new HashSet<Path>();
        val processedObjects = newSetFromMap(new IdentityHashMap<>());
        val objectsQueue = new LinkedList<>();
        // The version goes in first, so changing UTILS_VERSION changes every resulting hash.
        objectsQueue.add(Constants.UTILS_VERSION);
        if (objects != null) {
            objectsQueue.addAll(Arrays.asList(objects));
        }

        while (!objectsQueue.isEmpty()) {
            val object = objectsQueue.poll();
            if (object == null) {
                // A null still contributes a zero byte, so a missing value shifts the hash rather
                // than vanishing.
                digest.update((byte) 0x00);

            } else if (object instanceof File) {
                val file = (File) object;
                objectsQueue.add(file.toPath());

            } else if (object instanceof Path) {
                val rootPath = ((Path) object).toAbsolutePath();
                // The absolute path is recorded before any branching, so a directory reached
                // again, for example via two files in it, is walked only once.
                if (!processedPaths.add(rootPath)) {
                    continue;
                }

                if (isRegularFile(rootPath)) {
                    // For a regular file, the whole parent directory is hashed, so sibling files
                    // also affect the result.
                    objectsQueue.add(rootPath.getParent());

                } else if (exists(rootPath)) {
                    // walk yields the root itself too, and its stream holds open directory
                    // handles, hence try-with-resources.
                    try (val pathsStream = walk(rootPath)) {
                        // Sorting by natural Path order makes the digest independent of the
                        // filesystem's listing order.
                        val paths = pathsStream.sorted().collect(toList());
                        for (final Path path : paths) {
                            // Names are queued and digested later as serialized Strings, after
                            // this walk's content bytes.
                            objectsQueue.add(path.toString());
                            // Directories have no content to read
                            if (!isRegularFile(path)) {
                                continue;
                            }
                            try (val inputStream = newInputStream(path)) {
                                byte[] buffer = new byte[8192];
                                int read;
                                // read returns -1 only at end of stream; a 0-byte read just loops
                                // again.
                                while (0 <= (read = inputStream.read(buffer))) {
                                    digest.update(buffer, 0, read);
                                }
                            }
                        }
                    }

                } else {
                    // A path that does not exist contributes only its absolute path string.
                    objectsQueue.add(rootPath.toString());
                }

            } else if (object instanceof Iterable) {
                val iterable = (Iterable) object;
                iterable.forEach(objectsQueue::add);

            } else if (object instanceof Map) {
                val map = (Map) object;
                // Each entry is later split into key then value, in the map's own iteration order.
                objectsQueue.addAll(map.entrySet());

            } else if (object instanceof Entry) {
                val entry = (Entry) object;
                objectsQueue.add(entry.getKey());
                objectsQueue.add(entry.getValue());

            } else if (object instanceof Optional) {
                val optional = (Optional) object;
                // An empty Optional hashes exactly like null.
                objectsQueue.add(optional.orElse(null));

            } else if (object instanceof Serializable) {
                // This check comes after the container checks, so serializable collections such as
                // ArrayList are expanded element by element rather than serialized whole.
                try (val bytesOutputStream = new ByteArrayOutputStream()) {
                    try (val objectOutputStream = new ObjectOutputStream(bytesOutputStream)) {
                        objectOutputStream.writeObject(object);
                    }
                    digest.update(bytesOutputStream.toByteArray());
                }

            } else if (processedObjects.add(object)) {
                // Identity tracking guards only bean objects against cycles. Getters are sorted by
                // property name for a stable order, and the inherited "class" property is
                // included, so the object's Class is serialized too.
                val descriptors = Stream.of(Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors())
                    .filter(desc -> desc.getReadMethod() != null)
                    .sorted(comparing(FeatureDescriptor::getName))
                    .collect(toList());
                for (val descriptor : descriptors) {
                    val readMethod = descriptor.getReadMethod();
                    // Needed so getters declared on non-public classes can be invoked
                    // reflectively.
                    readMethod.setAccessible(true);
                    val value = readMethod.invoke(object);
                    objectsQueue.add(value);
                }
            }
        }

        // 64 digest bytes encode to a 128-character lowercase hex string.
        return encodeHexString(digest.digest());
    }

}
