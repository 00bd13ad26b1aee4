// Stand-in for Android's contacts provider (authority com.android.contacts), part of the device and
// absent under Robolectric: the contacts, raw contacts and data tables with ContactsContract's column
// names, in an in-memory SQLite database (org.xerial:sqlite-jdbc), and the display photos.
// Register it with Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
package contactsprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.sqlite.Collation;
import org.sqlite.SQLiteDataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Serves the contacts, raw_contacts and data tables from one in-memory SQLite database, building
 * SQL from the URI's first path segment and passing projection, selection and sort order through
 * as given. Unlike the device provider, it accepts inserts into contacts directly, and a new raw
 * contact gets no contact of its own.
 */
public class ContactsProvider extends ContentProvider {

    private static final List<String> TABLAS = Arrays.asList("contacts", "raw_contacts", "data");

    private Connection db;

    @Override
    public boolean onCreate() {
        try {
            SQLiteDataSource dataSource = new SQLiteDataSource();
            dataSource.setUrl("jdbc:sqlite::memory:");
            db = dataSource.getConnection();
            Collator collator = Collator.getInstance();
            Collation.create(db, "LOCALIZED", new Collation() {
                @Override
                protected int xCompare(String a, String b) {
                    return collator.compare(a, b);
                }
            });
            try (Statement st = db.createStatement()) {
                st.executeUpdate("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                        + " in_visible_group INTEGER DEFAULT 1, photo_uri TEXT)");
                st.executeUpdate("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER)");
                st.executeUpdate("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                        + " mimetype TEXT, data15 BLOB, is_super_primary INTEGER DEFAULT 0)");
                st.executeUpdate("CREATE TABLE display_photos (_id INTEGER PRIMARY KEY AUTOINCREMENT, photo BLOB)");
            }
            return true;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String tabla(Uri uri) {
        String tabla = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if (!TABLAS.contains(tabla)) throw new IllegalArgumentException("Unknown URI " + uri);
        return tabla;
    }

    private PreparedStatement preparar(String sql, Object[] valores) throws SQLException {
        PreparedStatement st = db.prepareStatement(sql);
        for (int i = 0; valores != null && i < valores.length; i++) st.setObject(i + 1, valores[i]);
        return st;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String sql = "SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM " + tabla(uri)
                + (selection == null ? "" : " WHERE " + selection)
                + (sortOrder == null ? "" : " ORDER BY " + sortOrder);
        try (PreparedStatement st = preparar(sql, selectionArgs); ResultSet rs = st.executeQuery()) {
            String[] columnas = new String[rs.getMetaData().getColumnCount()];
            for (int i = 0; i < columnas.length; i++) columnas[i] = rs.getMetaData().getColumnLabel(i + 1);
            MatrixCursor cursor = new MatrixCursor(columnas);
            while (rs.next()) {
                Object[] fila = new Object[columnas.length];
                for (int i = 0; i < fila.length; i++) fila[i] = rs.getObject(i + 1);
                cursor.addRow(fila);
            }
            return cursor;
        } catch (SQLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String tabla = tabla(uri);
        List<String> columnas = new ArrayList<>();
        List<Object> valores = new ArrayList<>();
        for (Map.Entry<String, Object> e : values.valueSet()) {
            columnas.add(e.getKey());
            valores.add(e.getValue());
        }
        String sql = "INSERT INTO " + tabla + " (" + String.join(", ", columnas) + ") VALUES ("
                + String.join(", ", Collections.nCopies(columnas.size(), "?")) + ")";
        try {
            long id = ejecutar(sql, valores.toArray());
            // A new contact comes with its raw contact.
            if (tabla.equals("contacts")) ejecutar("INSERT INTO raw_contacts (contact_id) VALUES (?)", new Object[]{id});
            if (tabla.equals("data") && values.containsKey("data15")) nuevaFoto("_id = ?", new Object[]{id});
            return ContentUris.withAppendedId(uri, id);
        } catch (SQLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tabla = tabla(uri);
        List<String> columnas = new ArrayList<>();
        List<Object> valores = new ArrayList<>();
        for (Map.Entry<String, Object> e : values.valueSet()) {
            columnas.add(e.getKey() + " = ?");
            valores.add(e.getValue());
        }
        if (selectionArgs != null) valores.addAll(Arrays.asList(selectionArgs));
        String sql = "UPDATE " + tabla + " SET " + String.join(", ", columnas) + (selection == null ? "" : " WHERE " + selection);
        try (PreparedStatement st = preparar(sql, valores.toArray())) {
            int filas = st.executeUpdate();
            if (tabla.equals("data") && values.containsKey("data15")) nuevaFoto(selection, selectionArgs);
            return filas;
        } catch (SQLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private long ejecutar(String sql, Object[] valores) throws SQLException {
        try (PreparedStatement st = preparar(sql, valores)) {
            st.executeUpdate();
        }
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery("SELECT last_insert_rowid()")) {
            return rs.getLong(1);
        }
    }

    /**
     * Each photo written to a data row is stored as a new display photo, and its contact's
     * photo_uri points at it, as on a device.
     */
    private void nuevaFoto(String selection, Object[] selectionArgs) throws SQLException {
        List<Object[]> fotos = new ArrayList<>();
        String sql = "SELECT raw_contact_id, data15 FROM data" + (selection == null ? "" : " WHERE " + selection);
        try (PreparedStatement st = preparar(sql, selectionArgs); ResultSet rs = st.executeQuery()) {
            while (rs.next()) fotos.add(new Object[]{rs.getLong(1), rs.getBytes(2)});
        }
        for (Object[] foto : fotos) {
            long n = ejecutar("INSERT INTO display_photos (photo) VALUES (?)", new Object[]{foto[1]});
            ejecutar("UPDATE contacts SET photo_uri = ? WHERE _id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)",
                    new Object[]{"content://com.android.contacts/display_photo/" + n, foto[0]});
        }
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (PreparedStatement st = preparar("SELECT photo FROM display_photos WHERE _id = ?", new Object[]{ContentUris.parseId(uri)});
             ResultSet rs = st.executeQuery()) {
            if (!rs.next()) throw new FileNotFoundException(uri.toString());
            File fichero = File.createTempFile("display_photo", ".jpg", getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(fichero)) {
                out.write(rs.getBytes(1));
            }
            return ParcelFileDescriptor.open(fichero, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (SQLException | IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI in this stub, unlike the device provider, which returns the
        // contacts MIME types.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports 0 rows in this stub, unlike the device provider, which
        // removes the matching rows.
        return 0;
    }
}
