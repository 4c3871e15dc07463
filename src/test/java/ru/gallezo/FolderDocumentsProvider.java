package ru.gallezo;

import android.Manifest;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stands in for the system storage provider that the file and folder pickers answer with: documents
 * are files under a folder on disk, a document id is the path below that folder.
 */
public class FolderDocumentsProvider extends DocumentsProvider {
    static final String AUTHORITY = "ru.gallezo.test.documents";
    private static File root;

    /** Registers the provider over dir, with the attributes a documents provider must declare. */
    static void serve(File dir) {
        root = dir;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info);
    }

    /** What the folder picker returns for a folder below the root. */
    static Uri tree(String folder) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, folder);
    }

    /** What the file picker returns for a file below the root. */
    static Uri document(String path) {
        return DocumentsContract.buildDocumentUri(AUTHORITY, path);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        return new MatrixCursor(new String[]{DocumentsContract.Root.COLUMN_ROOT_ID});
    }

    @Override
    public Cursor queryDocument(String id, String[] projection) {
        File f = new File(root, id);
        MatrixCursor c = new MatrixCursor(new String[]{Document.COLUMN_DOCUMENT_ID,
                Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE});
        if (f.exists())
            c.addRow(new Object[]{id, f.getName(), f.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain"});
        return c;
    }

    @Override
    public Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) {
        return new MatrixCursor(new String[]{Document.COLUMN_DOCUMENT_ID});
    }

    @Override
    public boolean isChildDocument(String parentId, String id) {
        return id.startsWith(parentId + "/");
    }

    @Override
    public String createDocument(String parentId, String mimeType, String displayName) throws FileNotFoundException {
        String id = parentId + "/" + displayName;
        try {
            if (!new File(root, id).createNewFile())
                throw new FileNotFoundException(id + " exists");
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return id;
    }

    @Override
    public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(root, id), ParcelFileDescriptor.parseMode(mode));
    }
}
