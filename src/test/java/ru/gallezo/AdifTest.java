/*
 * Robolectric tests of ADIF import and export, driven through the settings screen. Each test
 * launches MainActivity and seeds its log through the DAO inside onDisk. It then clicks a settings
 * row and answers the file or folder picker with URIs from FolderDocumentsProvider, which serves
 * the temporary folder. Files read and written are real files below that folder, so the assertions
 * check both database rows and bytes on disk. The helpers qso and describe build and flatten
 * Logtable rows, and sorted orders rows by call sign so comparisons do not depend on database
 * order.
 */
package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.gallezo.TestSupport.onDisk;
import static ru.gallezo.TestSupport.openSettings;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.processphoenix.ProcessPhoenix;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ru.gallezo.entity.Logtable;
import ru.gallezo.fragments.ExportFragment;

@RunWith(RobolectricTestRunner.class)
public class AdifTest extends TestSupport {

    /**
     * A fresh folder for each test, removed afterwards by the rule; setUp hands its root to the
     * provider.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Must run before any picker answer, since FolderDocumentsProvider.document and tree build
        // URIs into this root.
        FolderDocumentsProvider.serve(folder.getRoot());
        // Both the import source file and the export target live in "picked". The folder "removed"
        // is never created, which is what makes the second export in the range test fail.
        new File(folder.getRoot(), "picked").mkdir();
        // Storage permissions are granted up front so neither import nor export stops at a
        // permission request.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The export turns this call sign "r2aaa/p" into "R2AAA", upper-cased with the "/p" part
        // dropped, both in the file name and in the OPERATOR field.
        TestSupport.prefs().edit().putString("call", "r2aaa/p").putBoolean("freeforever", true).commit();
    }

    /**
     * A record equal to a stored QSO in call, date, time, mode and frequency updates that row in
     * place, keeping its id, instead of adding a second row.
     */
    @Test
    public void importRowAddsNewUpdatesDuplicateAndDropsBadRecord() throws Exception {
        MainActivity a = TestSupport.launch().get();
        // Stored with the name "Alex" so that the later "Sasha" shows the file's value overwrote
        // it.
        Logtable stored = qso("EW8BK", "01.01.2020", "00:10", "SSB", "7.100", "59", "57", "Alex");
        onDisk(() -> { a.mDatabase.logtableDao().add(stored); return null; });
        int storedId = onDisk(() -> a.mDatabase.logtableDao().getAll()).get(0).id;
        // The file has a free-text header and four records. UA3AA is new and EW8BK repeats the
        // stored QSO. RA1BB declares a 7-character QSO_DATE "2020032", which is not a full
        // yyyyMMdd, so that record is dropped. ok1ab uses lower-case tags and has a line break
        // inside the record. That gives 1 stored row plus 2 new ones, or 3 rows.
        String adif = "Log of R2AAA\n<ADIF_VER:5>3.1.0 <eoh>\n"
                + "<CALL:5>UA3AA<QSO_DATE:8>20200326<TIME_ON:6>102400<MODE:3>FT8<FREQ:6>14.074<RST_SENT:3>-10"
                + "<RST_RCVD:3>+02<NAME:15>Иван Петрович<COMMENT:40>Спасибо за связь, до встречи в эфире! 73<EOR>\n"
                + "<CALL:5>EW8BK<QSO_DATE:8>20200101<TIME_ON:4>0010<MODE:3>SSB<FREQ:5>7.100<NAME:5>Sasha<EOR>\n"
                + "<CALL:5>RA1BB<QSO_DATE:7>2020032<TIME_ON:4>1200<MODE:3>FT8<FREQ:6>14.074<EOR>\n"
                + "<call:5>ok1ab<qso_date:8>20200328\n<time_on:4>0800<mode:3>SSB<freq:6>14.200<qsl_sent:1>Y<eor>\n";
        // Encoded as windows-1251, not UTF-8; the Cyrillic name and comment asserted below must be
        // read back from these single-byte codes.
        Files.write(new File(folder.getRoot(), "picked/log.adi").toPath(), adif.getBytes(Charset.forName("windows-1251")));

        row(a, "importAdif");
        // The import row starts an ACTION_GET_CONTENT picker for any type; the test answers it
        // with the document URI, as the system picker would.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("*/*", pick.intent.getType());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(FolderDocumentsProvider.document("picked/log.adi")));
        // The dialog is kept in a local so it can still be checked after it hides; its last
        // message carries "0 QSO".
        ProgressDialog progress = a.loading;
        TestSupport.waitFor(() -> !progress.isShowing());
        assertEquals(a.getString(R.string.import_dannih) + "\n0 QSO", shadowOf(progress).getMessage().toString());

        List<Logtable> all = sorted(onDisk(() -> a.mDatabase.logtableDao().getAll()));
        assertEquals(3, all.size());
        Logtable ew = all.get(0), ua = all.get(1), ok = all.get(2);
        // The same id as the stored row shows the duplicate was updated, not deleted and inserted
        // again.
        assertEquals(storedId, ew.id);
        assertEquals("Sasha", ew.oMName);
        assertEquals("ok1ab", ok.callSign);
        // The lower-case qso_date tag still parsed: the stored Julian value converts back to
        // 28.03.2020.
        assertEquals("28.03.2020", Logtable.julianDateConvert(ok.qSODate));
        assertTrue(ok.qSLSent);
        // FREQ "14.074" comes back as "14.074.00", and the signed reports "-10" and "+02" are kept
        // as text.
        assertEquals("UA3AA 26.03.2020 10:24 FT8 14.074.00 -10 +02 Иван Петрович", describe(ua));
        assertEquals("Спасибо за связь, до встречи в эфире! 73", ua.qSOAddInfo);
        // Waiting for three adapter items checks the list on screen, not just the database.
        RecyclerView list = a.logtableFragment.getView().findViewById(R.id.rview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    /**
     * The range is 26 to 27 March. UA3AA on the 25th falls outside it, so only JA1XY and DL1AB are
     * written. DL1AB is at 00:00 on the last day, so that day is included.
     */
    @Test
    public void exportRangeWritesChosenDaysAndFailedWriteIsReported() throws Exception {
        MainActivity a = TestSupport.launch().get();
        onDisk(() -> a.mDatabase.logtableDao().addOrEdit(List.of(
                qso("UA3AA", "25.03.2020", "23:59", "FT8", "14.074", "-10", "+02", "Ivan"),
                qso("DL1AB", "27.03.2020", "00:00", "CW", "7.0305", "599", "579", "Hans"),
                qso("JA1XY", "26.03.2020", "12:00", "SSB", "21.25", "59", "57", null))));

        // The export fragment becomes the current fragment and must be resumed before its date
        // fields are clicked.
        row(a, "exportAdif");
        ExportFragment export = (ExportFragment) a.currentFragment;
        TestSupport.waitFor(export::isResumed);
        pickDate(export.getView().findViewById(R.id.dateFromTxt), 26);
        pickDate(export.getView().findViewById(R.id.dateToTxt), 27);
        button(export, R.string.ui_export).performClick();
        // Expected name: the operator call, an underscore, today's date as yyyy-MM-dd in the
        // default locale, and ".adi".
        String name = "R2AAA_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".adi";
        // answerFolderPicker returns the first file it finds in "picked", which here must be the
        // export.
        assertEquals("picked/" + name, answerFolderPicker(a, "picked"));
        // The success toast is built from the file name and the tree URI of the chosen folder.
        assertEquals(String.format(a.getString(R.string.saved), name, FolderDocumentsProvider.tree("picked")), ShadowToast.getTextOfLatestToast());
        String text = new String(Files.readAllBytes(new File(folder.getRoot(), "picked/" + name).toPath()), "UTF-8");
        assertTrue(text.startsWith("<ADIF_VER:5>2.2.1\n<PROGRAMID:12>EWLog Mobile\n<PROGRAMVERSION:5>1.038\n"));
        // Records start after "<EOH>\n", whose six characters are skipped, and each record is one
        // line.
        String[] records = text.substring(text.indexOf("<EOH>\n") + 6).split("\n");
        // Both records begin with the same OPERATOR prefix, so sorting puts DL1AB before JA1XY
        // whatever the database order.
        Arrays.sort(records);
        // The whole file is the failure message, so a wrong count shows what was written.
        assertEquals(text, 2, records.length);
        assertTrue(records[0], records[0].startsWith("<OPERATOR:5>R2AAA<CALL:5>DL1AB<QSO_DATE:8>20200327<TIME_ON:4>0000"));
        // TIME_OFF equals TIME_ON, STX and SRX are 0, BAND 15m goes with 21.25 MHz and both QSL
        // flags are N. There is no NAME field for this row, whose name is null.
        assertEquals("<OPERATOR:5>R2AAA<CALL:5>JA1XY<QSO_DATE:8>20200326<TIME_ON:4>1200<TIME_OFF:4>1200<MODE:3>SSB"
                + "<FREQ:5>21.25<RST_SENT:2>59<STX:1>0<RST_RCVD:2>57<SRX:1>0<BAND:3>15m"
                + "<EQSL_QSL_RCVD:1>N<QSL_RCVD:1>N<EOR>", records[1]);

        // A folder that is gone by the time the file is written: the provider cannot create it.
        button(export, R.string.ui_export_all).performClick();
        // The returned id is ignored: listFiles on the missing folder gives null.
        answerFolderPicker(a, "removed");
        assertEquals(a.getString(R.string.failed_file), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Export, then import the same file in the two ways another app hands it over: ACTION_VIEW
     * with a data URI and ACTION_SEND with EXTRA_STREAM. Each import is followed by a
     * ProcessPhoenix start that restarts MainActivity.
     */
    @Test
    public void exportedFileOpenedOrSharedWithAppImportsSameQsosAndRestarts() throws Exception {
        // On a device in UTC too.
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so the finally block puts the old one back for the other
        // tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            MainActivity a = TestSupport.launch().get();
            // Times at 23:59 and 00:00, plus a row on the last day of a year, sit at day edges. A
            // zone offset applied on only one side of the round trip would move them to another
            // date, and describe would show it.
            List<Logtable> qsos = List.of(
                    qso("UA3AA", "26.03.2020", "23:59", "FT8", "14.074", "-10", "+02", "Иван"),
                    qso("DL1AB", "01.01.2020", "00:00", "CW", "7.0305", "599", "579", "Hans"),
                    qso("JA1XY", "31.12.2019", "12:00", "SSB", "21.25", "59", "57", null));
            // The expected strings come from the in-memory rows, not the database, so a change
            // made when storing them would also fail.
            List<String> before = new ArrayList<>();
            for (Logtable q : sorted(qsos))
                before.add(describe(q));
            // addOrEdit gets a mutable copy of the immutable List.of list.
            onDisk(() -> a.mDatabase.logtableDao().addOrEdit(new ArrayList<>(qsos)));
            row(a, "exportAdif");
            TestSupport.waitFor(() -> a.currentFragment.isResumed());
            button(a.currentFragment, R.string.ui_export_all).performClick();
            // The exported file's URI is reused for both imports.
            Uri file = FolderDocumentsProvider.document(answerFolderPicker(a, "picked"));

            // The log is emptied so that every row after the import can only have come from the
            // file.
            onDisk(() -> { a.mDatabase.logtableDao().clean(); return null; });
            Intent phoenix = openWithApp(new Intent(Intent.ACTION_VIEW, file));
            // ProcessPhoenix carries the intents it restarts in this extra; the first must target
            // MainActivity.
            Intent restart = phoenix.<Intent>getParcelableArrayListExtra("phoenix_restart_intents").get(0);
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            assertEquals(before, describeAll(a));

            onDisk(() -> { a.mDatabase.logtableDao().clean(); return null; });
            openWithApp(new Intent(Intent.ACTION_SEND).setType("application/octet-stream").putExtra(Intent.EXTRA_STREAM, file));
            assertEquals(before, describeAll(a));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Builds a row with callSign and call both set to the call. The date is given as dd.MM.yyyy
     * and stored as a Julian value; the frequency is given in MHz and passed through
     * freqFormattingImport.
     */
    private static Logtable qso(String call, String date, String time, String mode, String mhz,
                                String sent, String rcvd, String name) {
        Logtable l = new Logtable();
        l.callSign = call;
        l.call = call;
        l.qSODate = Logtable.dateToJulianConvert(date);
        l.qSOTime = time;
        l.qSOMode = mode;
        l.qSOBand = StaticUtils.freqFormattingImport(mhz);
        l.qSOReportSent = sent;
        l.qSOReportRecived = rcvd;
        l.oMName = name;
        return l;
    }

    /**
     * One line per row: call, dd.MM.yyyy date, time, mode, band, both reports and name. A null
     * name becomes empty and trim drops the trailing space, so JA1XY's line ends in "59 57".
     */
    private static String describe(Logtable l) {
        return (l.callSign + " " + Logtable.julianDateConvert(l.qSODate) + " " + l.qSOTime + " " + l.qSOMode + " " + l.qSOBand
                + " " + l.qSOReportSent + " " + l.qSOReportRecived + " " + (l.oMName == null ? "" : l.oMName)).trim();
    }

    /**
     * Reads every stored row through onDisk and describes them in call-sign order, the same form
     * the expected list is built in.
     */
    private static List<String> describeAll(MainActivity a) {
        List<String> out = new ArrayList<>();
        for (Logtable l : sorted(onDisk(() -> a.mDatabase.logtableDao().getAll())))
            out.add(describe(l));
        return out;
    }

    /**
     * Sorts a copy, because lists from List.of cannot be sorted in place and the caller's list
     * must stay as it was.
     */
    private static List<Logtable> sorted(List<Logtable> l) {
        List<Logtable> out = new ArrayList<>(l);
        out.sort(Comparator.comparing(q -> q.callSign));
        return out;
    }

    /** Settings, then a click on the settings row. */
    private static void row(MainActivity a, String key) {
        openSettings(a).findPreference(key).performClick();
        TestSupport.settle();
    }

    /**
     * updateDate takes a zero-based month, so 2 is March 2020. The wait lets the dialog close
     * before the next field is clicked.
     */
    private static void pickDate(View field, int day) {
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2020, 2, day);
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !d.isShowing());
    }

    /**
     * Returns the first view whose text matches the string resource; an empty result makes get(0)
     * throw IndexOutOfBoundsException.
     */
    private static Button button(androidx.fragment.app.Fragment f, int text) {
        ArrayList<View> found = new ArrayList<>();
        f.getView().findViewsWithText(found, f.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    /** Answers the folder picker with a folder below the provider's root; returns the written file's id. */
    private String answerFolderPicker(MainActivity a, String dir) {
        // The picker request appears only after the export starts, so the test polls for it.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // The request is a chooser, with the ACTION_OPEN_DOCUMENT_TREE intent inside it as
        // EXTRA_INTENT.
        Intent tree = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, tree.getAction());
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(FolderDocumentsProvider.tree(dir)));
        File[] written = new File(folder.getRoot(), dir).listFiles();
        // Gives null for a folder that is missing or empty; otherwise the first listed file, which
        // the tests expect to be the only one.
        return written == null || written.length == 0 ? null : dir + "/" + written[0].getName();
    }

    /** A new MainActivity for the intent; returns the ProcessPhoenix start that follows the import. */
    private static Intent openWithApp(Intent intent) {
        // An explicit component makes buildActivity start MainActivity with the given action and
        // data.
        intent.setClassName(TestSupport.app(), MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Intent[] phoenix = new Intent[1];
        // Each pass drains every started activity, keeping one aimed at ProcessPhoenix and
        // discarding the rest, and polling stops once such a start has been seen.
        TestSupport.waitFor(() -> {
            for (Intent i; (i = shadowOf(TestSupport.app()).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(ProcessPhoenix.class.getName()))
                    phoenix[0] = i;
            return phoenix[0] != null;
        });
        return phoenix[0];
    }
}
