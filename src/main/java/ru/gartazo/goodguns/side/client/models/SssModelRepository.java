/*
 * Loads binary .SSS meshes into OpenGL display lists on first use and replays them when drawn.
 * register checks the extension and returns an SssModel handle, and the first draw calls
 * CompiledModel.load. That call opens the resource, skips a fixed 35-byte header, reads three
 * vector tables (positions, normals, texture coordinates), then streams every mesh polygon through
 * the Tessellator inside one display list. Any load failure is logged and replaced by a shared
 * empty model that draws nothing, and the handle keeps it until delete. Compiling and drawing
 * issue GL commands, so they belong on the thread that owns the GL context.
 */
package ru.gartazo.goodguns.side.client.models;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.resources.IResource;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import ru.gartazo.goodguns.GoodGuns;

/**
 * Holds no state of its own: the string passed to create is dropped, and each model handle owns
 * its compiled list.
 */
final class SssModelRepository {
    /**
     * Compared against an upper-cased path, so ".sss" and ".Sss" are accepted as well.
     */
    static final String EXTENSION = ".SSS";
    private static final int LEGACY_HEADER_BYTES = 35;

    private SssModelRepository(String ignored) {
    }

    static SssModelRepository create(String ignored) {
        return new SssModelRepository(ignored);
    }

    /**
     * Keeps no record of registered locations, so registering the same location twice gives two
     * handles that each compile their own display list; the file is not read here.
     */
    SssModel register(ResourceLocation location) {
        String path = location.func_110623_a().toUpperCase(Locale.ENGLISH);
        if (!path.endsWith(EXTENSION)) {
            throw new IllegalArgumentException("GoodGuns model resource must use .SSS: " + location);
        }
        return new SssModel(location);
    }

    public static final class SssModel {
        private final ResourceLocation location;
        /**
         * Null until the first draw, then either a real list or the shared EMPTY after a failed
         * load.
         */
        private CompiledModel compiled;

        private SssModel(ResourceLocation location) {
            this.location = location;
        }

        /**
         * The first call compiles the model, so the first frame that uses it pays the file read
         * and parse cost.
         */
        public void draw() {
            get().draw();
        }

        /** Deletes the compiled display list, if any; a later draw compiles it again. */
        void delete() {
            // Nulling the field makes the next draw load again, which also retries a model that
            // had fallen back to EMPTY.
            if (compiled != null) compiled.delete();
            compiled = null;
        }

        private CompiledModel get() {
            if (compiled == null) compiled = CompiledModel.load(location);
            return compiled;
        }
    }

    private static final class CompiledModel {
        /**
         * List id 0 is what glGenLists returns on failure, so it never names a real list; draw and
         * delete both skip it.
         */
        private static final CompiledModel EMPTY = new CompiledModel(0);

        private final int displayList;

        private CompiledModel(int displayList) {
            this.displayList = displayList;
        }

        /**
         * Catches every Exception, not only IOException, so a malformed file yields an invisible
         * model instead of failing the render call.
         */
        private static CompiledModel load(ResourceLocation location) {
            try {
                return compile(readResource(location));
            } catch (Exception e) {
                GoodGuns.logger.error("Failed to load GoodGuns model {}", location, e);
                return EMPTY;
            }
        }

        /**
         * Returns the stream positioned just past the header, and the caller must close it; it is
         * closed here only when skipping the header fails.
         */
        private static DataInputStream readResource(ResourceLocation location) throws IOException {
            IResource resource = Minecraft.func_71410_x().func_110442_L().func_110536_a(location);
            InputStream input = new BufferedInputStream(resource.func_110527_b());
            DataInputStream data = new DataInputStream(input);
            try {
                skipFully(data, LEGACY_HEADER_BYTES);
            } catch (IOException e) {
                data.close();
                throw e;
            }
            return data;
        }

        /**
         * Reads the three tables in the fixed order positions, normals, textures before any mesh,
         * and closes the input in every case. If a table read fails, no list has been allocated
         * yet.
         */
        private static CompiledModel compile(DataInputStream input) throws IOException {
            try {
                Vector[] positions = readVectors(input);
                Vector[] normals = readVectors(input);
                Vector[] textures = readVectors(input);

                int displayList = GL11.glGenLists(1);
                if (displayList == 0) throw new IOException("Could not allocate GL display list");

                // glEndList runs in finally, so GL leaves compile mode even if parsing throws
                // partway through a mesh; the list is then deleted.
                GL11.glNewList(displayList, GL11.GL_COMPILE);
                boolean complete = false;
                try {
                    readMeshes(input, positions, normals, textures);
                    complete = true;
                } finally {
                    GL11.glEndList();
                    if (!complete) GL11.glDeleteLists(displayList, 1);
                }
                return new CompiledModel(displayList);
            } finally {
                input.close();
            }
        }

        /**
         * Layout is an unsigned 16-bit count, then three big-endian floats per entry; a count of 2
         * consumes 2 + 24 bytes. A count of 0 gives an empty table, so any later index into it
         * fails.
         */
        private static Vector[] readVectors(DataInputStream input) throws IOException {
            int count = input.readUnsignedShort();
            Vector[] vectors = new Vector[count];
            for (int i = 0; i < count; i++) {
                vectors[i] = new Vector(input.readFloat(), input.readFloat(), input.readFloat());
            }
            return vectors;
        }

        /**
         * All meshes go into the same display list; each mesh name is read only to advance the
         * stream and is then discarded.
         */
        private static void readMeshes(DataInputStream input, Vector[] positions, Vector[] normals, Vector[] textures)
                throws IOException {
            int meshCount = input.readUnsignedShort();
            for (int mesh = 0; mesh < meshCount; mesh++) {
                readString(input);
                int polygonCount = input.readUnsignedShort();
                for (int polygon = 0; polygon < polygonCount; polygon++) {
                    readPolygon(input, positions, normals, textures);
                }
            }
        }

        /**
         * Vertices are always read, even for a polygon that is not drawn, so the stream stays
         * aligned; with vertexCount 2, drawMode returns -1 and both vertices are parsed but never
         * sent.
         */
        private static void readPolygon(DataInputStream input, Vector[] positions, Vector[] normals, Vector[] textures)
                throws IOException {
            int vertexCount = input.readUnsignedShort();
            int drawMode = drawMode(vertexCount);
            boolean drawable = drawMode != -1;
            Tessellator tessellator = Tessellator.field_78398_a;
            if (drawable) tessellator.func_78371_b(drawMode);
            for (int i = 0; i < vertexCount; i++) {
                Vertex vertex = readVertex(input, positions, normals, textures);
                if (drawable) vertex.submit(tessellator);
            }
            if (drawable) tessellator.func_78381_a();
        }

        private static Vertex readVertex(DataInputStream input, Vector[] positions, Vector[] normals, Vector[] textures)
                throws IOException {
            // Format 0 is position only, 1 adds a normal, 2 adds a texture, and 3 adds both;
            // indexes always follow in the order position, normal, texture. Any other byte aborts
            // the whole model.
            int format = input.readUnsignedByte();
            switch (format) {
                case 0:
                    return new Vertex(readIndexedVector(input, positions, "position"), null, null);
                case 1:
                    return new Vertex(
                            readIndexedVector(input, positions, "position"),
                            readIndexedVector(input, normals, "normal"),
                            null);
                case 2:
                    return new Vertex(
                            readIndexedVector(input, positions, "position"),
                            null,
                            readIndexedVector(input, textures, "texture"));
                case 3:
                    return new Vertex(
                            readIndexedVector(input, positions, "position"),
                            readIndexedVector(input, normals, "normal"),
                            readIndexedVector(input, textures, "texture"));
                default:
                    throw new IOException("Unknown SSS vertex format " + format);
            }
        }

        private static Vector readIndexedVector(DataInputStream input, Vector[] vectors, String role) throws IOException {
            int index = input.readUnsignedShort();
            // A bad index throws instead of drawing garbage, and the message gives the table role
            // and size.
            if (index < 0 || index >= vectors.length) {
                throw new IOException("Invalid SSS " + role + " index " + index + " of " + vectors.length);
            }
            return vectors[index];
        }

        /**
         * 3 gives triangles and 4 gives quads, while 5 or more, for example 6, gives a triangle
         * fan; 0 to 2 return -1, meaning skip.
         */
        private static int drawMode(int vertexCount) {
            switch (vertexCount) {
                case 3: return GL11.GL_TRIANGLES;
                case 4: return GL11.GL_QUADS;
                default: return vertexCount > 2 ? GL11.GL_TRIANGLE_FAN : -1;
            }
        }

        /**
         * Each character takes three bytes: the low 4 bits of the second byte are bits 12-15, the
         * low 6 bits of the third are bits 6-11, and the low 6 bits of the first are bits 0-5. For
         * example, bytes 0x05, 0x02, 0x03 give 0x2000 | 0xC0 | 0x05 = 0x20C5. A length of 0 reads
         * nothing.
         */
        private static String readString(DataInputStream input) throws IOException {
            int length = input.readUnsignedShort();
            byte[] bytes = new byte[length * 3];
            char[] chars = new char[length];
            input.readFully(bytes);
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (
                        ((bytes[i * 3 + 1] & 0x0F) << 12)
                        | ((bytes[i * 3 + 2] & 0x3F) << 6)
                        | (bytes[i * 3] & 0x3F));
            }
            return new String(chars);
        }

        private static void skipFully(DataInputStream input, int bytes) throws IOException {
            int skipped = 0;
            while (skipped < bytes) {
                // skipBytes may skip fewer bytes than asked, so the loop repeats. When it skips
                // none, a single read tells end of stream apart from a stalled skip, and that byte
                // counts as skipped.
                int delta = input.skipBytes(bytes - skipped);
                if (delta > 0) {
                    skipped += delta;
                } else if (input.read() == -1) {
                    throw new IOException("Unexpected end of SSS header");
                } else {
                    skipped++;
                }
            }
        }

        private void draw() {
            if (displayList != 0) GL11.glCallList(displayList);
        }

        private void delete() {
            if (displayList != 0) GL11.glDeleteLists(displayList, 1);
        }
    }

    private static final class Vertex {
        private final Vector position;
        private final Vector normal;
        private final Vector texture;

        private Vertex(Vector position, Vector normal, Vector texture) {
            this.position = position;
            this.normal = normal;
            this.texture = texture;
        }

        /**
         * The normal, when present, is set before the vertex call so it applies to that vertex;
         * texture v is flipped, so 0.25 is sent as 0.75.
         */
        private void submit(Tessellator tessellator) {
            if (normal != null) tessellator.func_78375_b(normal.x, normal.y, normal.z);
            if (texture != null) {
                tessellator.func_78374_a(position.x, position.y, position.z, texture.x, 1.0F - texture.y);
            } else {
                tessellator.func_78377_a(position.x, position.y, position.z);
            }
        }
    }

    /**
     * Also holds texture coordinates, where only x and y are used and z is read from the file but
     * ignored.
     */
    private static final class Vector {
        private final float x;
        private final float y;
        private final float z;

        private Vector(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
