/*
 * Keeps the reader's local SQLite store: login credentials, the device's line and unit keyed by
 * IMEI, issued bundles per RF tag, scan records and app version rows. The constructor opens the
 * writable database at once. On first use that creates the five tables through onCreate, and most
 * methods share that handle. Issue rows are looked up by RF tag when a scan is stored. Scans are
 * stored with a Sync flag: fetchNotSyncRF reads back the rows still at 0 and updateSyncRF sets
 * them to 1. Query methods return open cursors that the caller must close.
 */
package com.branemex.rfidreader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.branemex.rfidreader.RFIT.DatabaseContext;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SQLiteRfit extends SQLiteOpenHelper {
/**
 * Opened once in the constructor and shared by the insert, update and most query methods; reads
 * that call getReadableDatabase go through the same helper.
 */
SQLiteDatabase sqlitedatabase;
    public SQLiteRfit(Context context) {
        super(new DatabaseContext(context), "RFITDATAS", null, 1);
        // Opening here, rather than lazily, makes onCreate run before any other method touches the
        // tables.
        sqlitedatabase = this.getWritableDatabase();
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The key is the username and stored password string together, so one username can appear
        // on several rows. Username and IMEINO compare case-insensitively.
        db.execSQL("create table RFIDLogin(" +
                "Username text   COLLATE NOCASE," +
                "Password text ," +
                "IMEINO text  COLLATE NOCASE," +
                "CONSTRAINT Constraint_name PRIMARY KEY(Username,Password))");

        // One row per device, keyed by IMEI. BluetoothMac stays null until u_BluetoothMac sets it.
        db.execSQL("CREATE TABLE LineWiseSystemIp  (" +
                "Username text   COLLATE NOCASE," +
                "LineNo text   COLLATE nocase, " +
                "Unit text   COLLATE NOCASE," +
                "IMEINO text   COLLATE NOCASE," +
                "BluetoothMac text   COLLATE NOCASE," +
                "AuditDate text," +
                "CONSTRAINT LineWiseSystemIp_Pkey PRIMARY KEY(IMEINO))");

        // Only insertLineIssue fills this table, and it first deletes every row with the same RF
        // code, so in practice a tag has at most one issue row.
        db.execSQL("create table RFIDLineIssue("+
                "UnitName text   COLLATE NOCASE," +
                "Issueno text   COLLATE NOCASE," +
                "CutInwno text   COLLATE NOCASE," +
                "IssueDate text COLLATE NOCASE," +
                "ProdLine text COLLATE NOCASE," +
                "Comprefno text COLLATE NOCASE," +
                "Mstyleno text  COLLATE NOCASE," +
                "Color text  COLLATE NOCASE," +
                "Size text  COLLATE NOCASE," +
                " Bundleno text COLLATE NOCASE," +
                "IssueQty text COLLATE NOCASE," +
                "BalanceFGQty text COLLATE NOCASE," +
                "eancode text  COLLATE NOCASE," +
                "RFCode text  COLLATE NOCASE," +
                "CONSTRAINT RFIDLineIssue_pKey PRIMARY KEY(UnitName,Issueno,Comprefno,Bundleno,RFCode))");

        // A repeat scan with the same tag, unit, line, EAN, bundle, ref number and read type
        // breaks this key, so only the first such scan is kept.
        db.execSQL("create table RFIDProScan(" +
                "RFCode text COLLATE NOCASE," +
                "Eancode text COLLATE NOCASE," +
                "Bundleno text COLLATE NOCASE," +
                "Refno text COLLATE NOCASE," +
                "Color text COLLATE NOCASE," +
                "Size text COLLATE NOCASE," +
                "UnitName text COLLATE NOCASE," +
                "LineNumber text COLLATE NOCASE," +
                "ReadType text COLLATE NOCASE," +
                "DefectType text COLLATE NOCASE," +
                "DefectSubType text COLLATE NOCASE," +
                "DefectZone text COLLATE NOCASE," +
                "ScanDatetime text COLLATE NOCASE," +
                "AuditUser text COLLATE NOCASE," +
                "AuditDate text COLLATE NOCASE," +
                "Sync INTEGER," +
                "Styleno text COLLATE NOCASE," +
                "CONSTRAINT RFIDProScan_pKey PRIMARY KEY(RFCode,UnitName,LineNumber,Eancode,Bundleno,Refno,ReadType))");


        // Keyed on Version alone, so the same version string cannot be stored for two app names.
        db.execSQL("create table AndroidAppVersion(" +
                "AppName text COLLATE NOCASE," +
                "Version text COLLATE NOCASE," +
                "Status text COLLATE NOCASE," +
                "Remarks text," +
                "Description text," +
                "UploadedDate text," +
                "ExpiryDate text," +
                "AuditUser text," +
                "AuditDate text," +
                "DownloadLoc text," +
                "CONSTRAINT AndroidAppVersion_pKey PRIMARY KEY(Version))");



    }






    public long insertversion(String s_appname,String s_version,String s_status,String s_uploaddate,String s_expdate,String s_auditusr,String s_auditdate) {

        ContentValues cv = new ContentValues();
        cv.put("AppName", s_appname);
        cv.put("Version", s_version);
        cv.put("Status", s_status);
        cv.put("UploadedDate", s_uploaddate);
        cv.put("ExpiryDate", s_expdate);
        cv.put("AuditUser", s_auditusr);
        cv.put("AuditDate", s_auditdate);
        // SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected, for
        // example because the version already exists.
        return sqlitedatabase.insert("AndroidAppVersion", null, cv);
    }

   public Cursor checkAppVersion( String appName, String version) {

       // Life compares ExpiryDate as text against datetime('now'), whose form is 'YYYY-MM-DD
       // HH:MM:SS'. ExpireDayCount is a fractional day count: an expiry 10 days and 12 hours ahead
       // gives about 10.5, and a past expiry gives a negative value.
       String sql="SELECT        AppName, Version, Status, Remarks, Description, UpLoadedDate, ExpiryDate, AuditUser, AuditDate, CASE WHEN ExpiryDate > datetime('now') \n" +
               "THEN 'true' ELSE 'false' END AS Life, JulianDay(ExpiryDate) - JulianDay(datetime('now')) AS ExpireDayCount\n" +
               "FROM AndroidAppVersion\n" +
               "WHERE AppName = ? AND Version = ?";

       SQLiteDatabase db = this.getReadableDatabase();
       Cursor cur=  db.rawQuery(sql, new String[] {appName, version});
       cur.moveToFirst();
       return cur;
    }

    // The password is kept salted and hashed; the same credentials are kept once
    public long saveEmpid(String name, String code,String imeino) {
        // Returns -1 without inserting when these credentials already verify. insert also returns
        // -1 on failure, so callers cannot tell the two cases apart.
        if ("1".equals(checkUsers(name, code))) return -1;
        ContentValues cv = new ContentValues();
        cv.put("Username", name);
        // The salt is 128 random bits written as 32 hex digits, left-padded with zeros, so it
        // never contains the ':' that checkUsers splits on.
        cv.put("Password", passwordHash(code, String.format("%032x", new BigInteger(128, new SecureRandom()))));
        cv.put("IMEINO", imeino);
        return sqlitedatabase.insert("RFIDLogin", null, cv);
    }

    // Returns "1" if the password matches, "0" if it doesn't, "" if the user is unknown
    public String checkUsers(String username, String password) {
        String totalpwd = "";
        Log.d("ContentValues", "checkUser is called ");
        // Username has NOCASE collation, so this lookup ignores case. When several rows match,
        // only the first one is checked.
        Cursor cursor = sqlitedatabase.query("RFIDLogin",null,
                "Username=?",new String[]{username}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                totalpwd = cursor.getString(cursor.getColumnIndex("Password"));
                cursor.close();
                // Rows kept before hashing hold the password as typed
                if (totalpwd.startsWith("pbkdf2:") ? MessageDigest.isEqual(totalpwd.getBytes(),
                        passwordHash(password, totalpwd.split(":")[1]).getBytes()) : password.equals(totalpwd)) {
                    return "1";
                }
                else
                    return "0";
            }   cursor.close();
        }
        return "";
    }

    // "pbkdf2:<salt>:<PBKDF2 of the password with that salt>", in hex
    private static String passwordHash(String password, String salt) {
        try {
            // PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key. The salt's hex text, not
            // its decoded bits, is used as the salt bytes.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 256)).getEncoded();
            // 256 bits give 64 hex digits. %064x keeps leading zero digits, so the stored string
            // always has the same length for a given salt.
            return "pbkdf2:" + salt + ":" + String.format("%064x", new BigInteger(1, hash));
        } catch (GeneralSecurityException e) {
            // Wrapped as unchecked, so a missing algorithm shows up at the call site of saveEmpid
            // or checkUsers.
            throw new IllegalStateException(e);
        }
    }

    public long saveEmpDetail(String Username,String lineno, String Unit,String imeino,String auditdate){
        ContentValues cv = new ContentValues();
        cv.put("Username", Username);
        cv.put("LineNo", lineno);
        cv.put("Unit", Unit);
        cv.put("IMEINO", imeino);
        cv.put("AuditDate", auditdate);
        // IMEINO is the primary key, so a second row for the same device is rejected and -1 is
        // returned.
        return sqlitedatabase.insert("LineWiseSystemIp", null, cv);
    }


    /**
     * Matches RFIDLogin rows by device IMEI, case-insensitively through the column collation. The
     * cursor comes back on its first row, and is empty if the device has none.
     */
    public Cursor Directlogin(String IMEINumber) {

        String sql = "SELECT Username,IMEINO FROM RFIDLogin WHERE IMEINO = ?";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cur = db.rawQuery(sql, new String[] {IMEINumber});
        cur.moveToFirst();
        return cur;

    }

    // Replaces any existing issue row for the same RF code
    public long insertLineIssue(String unitname, String IssueNo, String CutInwNo, String IssueDate,
                                String ProdLine, String Comprefno, String MStyleno, String color, String size,
                                String Bundleno, String IssueQty,String BalanceQty,String eancode,String RFCode){

        ContentValues cv = new ContentValues();
        cv.put("UnitName", unitname);
        cv.put("Issueno", IssueNo);
        cv.put("CutInwno", CutInwNo);
        cv.put("IssueDate", IssueDate);
        cv.put("ProdLine", ProdLine);
        cv.put("Comprefno", Comprefno);
        cv.put("Mstyleno", MStyleno);
        cv.put("Color", color);
        cv.put("Size", size);
        cv.put("Bundleno", Bundleno);
        cv.put("IssueQty", IssueQty);
        cv.put("BalanceFGQty", BalanceQty);
        cv.put("eancode", eancode);
        cv.put("RFcode", RFCode);
        try {
            // The delete and the insert run as two separate statements. The new row replaces every
            // earlier row with the same RF code, compared case-insensitively, whatever its other
            // key values.
            sqlitedatabase.execSQL("DELETE FROM RFIDLineIssue WHERE RFcode=?", new Object[]{RFCode});
            return sqlitedatabase.insert("RFIDLineIssue", null, cv);
        }
        catch (SQLiteConstraintException ex){
            // insert itself reports rejected rows as -1, so 0 here means a constraint exception
            // escaped from one of the two statements.
            return 0;
        }
    }

    // ScanDatetime and AuditDate arguments are ignored; the current time is stored instead
    public long insertRFITScan(String RFcode,String Eancode,String Bundleno,String Styleno,String Refno,
                               String Color,String Size,String LineNumber,String ReadType,String DefectType,
                               String DefectSubType,String DefectZone,String ScanDatetime,String AuditUser,
                               String AuditDate,Integer Sync,String UnitName){

        // The stored format matches what SQLite's date() parses, which fetchAllDetailCount relies
        // on when it picks today's scans.
        String CurrentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        ContentValues cv = new ContentValues();
        cv.put("RFCode", RFcode);
        cv.put("Eancode", Eancode);
        cv.put("Bundleno", Bundleno);
        cv.put("Styleno", Styleno);
        cv.put("Refno", Refno);
        cv.put("Color", Color);
        cv.put("Size", Size);
        cv.put("UnitName", UnitName);
        cv.put("LineNumber", LineNumber);
        cv.put("ReadType", ReadType);
        cv.put("DefectType", DefectType);
        cv.put("DefectSubType", DefectSubType);
        cv.put("DefectZone", DefectZone);
        cv.put("ScanDatetime", CurrentDateandTime);
        cv.put("AuditUser", AuditUser);
        cv.put("AuditDate", CurrentDateandTime);
        // Callers pass 0 for scans still to be sent. fetchNotSyncRF picks those rows up and
        // updateSyncRF later sets them to 1.
        cv.put("Sync", Sync);
        try {
            return sqlitedatabase.insert("RFIDProScan", null, cv);
        }   catch (Exception e){
            return 0;
        }
    }

    public Cursor fetchData() {



        // Returns every device row that has an IMEI. The empty argument array binds nothing,
        // because the filter has no placeholders.
        Cursor fetchdata_cursor = sqlitedatabase.query("LineWiseSystemIp", null, "IMEINO IS NOT NULL",new String[]{}, null, null, null);
        fetchdata_cursor.moveToFirst();
        return fetchdata_cursor;

    }

    public Cursor fetchunit(String imei){

        Cursor fetchunit_cursor = sqlitedatabase.rawQuery("select * from LineWiseSystemIp where IMEINO=?   COLLATE NOCASE",new String[] {imei});
        fetchunit_cursor.moveToFirst();
        return fetchunit_cursor;
    }

    public Cursor fetchEANno(String RFcode){

        // Because insertLineIssue keeps one issue row per tag, this cursor has at most one row.
        Cursor fetcheanno_cursor = sqlitedatabase.rawQuery("select eancode from RFIDLineIssue where RFCode=?   COLLATE NOCASE",new String[] {RFcode});
        fetcheanno_cursor.moveToFirst();
        return fetcheanno_cursor;
    }

    public Cursor fetchEanDetail(String RFcode,String ProdLine,String UnitName,String EANNumber){


        // All four filters must match, and each ignores case. An empty cursor means the tag was
        // not issued to that line and unit with that EAN.
        String sql = "SELECT Mstyleno,Color,Size,Bundleno,Comprefno FROM RFIDLineIssue \nWHERE RFCode = ?  COLLATE NOCASE AND ProdLine = ? COLLATE NOCASE AND UnitName = ? COLLATE NOCASE AND eancode = ? COLLATE NOCASE";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cur = db.rawQuery(sql, new String[] {RFcode,ProdLine,UnitName,EANNumber});
        cur.moveToFirst();
        return cur;
    }

    // An empty read type matches scans of any read type
    public Cursor checkRFCode(String RFCodes,String readType,String BundleNo){
        Cursor cur = null;
        if("".equals(readType)){
            // Bundle and tag must both match. With an empty read type, an OK scan and a REWORK
            // scan of the same tag are both returned.
            String sql = "SELECT * FROM RFIDProScan \nWHERE RFCode = ? Collate nocase and bundleno=? COLLATE NOCASE ";

            cur = sqlitedatabase.rawQuery(sql, new String[] {RFCodes,BundleNo});
        }else {
            String sql = "SELECT * FROM RFIDProScan \nWHERE RFCode = ? COLLATE NOCASE AND ReadType = ? COLLATE NOCASE and bundleno=? COLLATE NOCASE ";

            cur = sqlitedatabase.rawQuery(sql, new String[]{RFCodes, readType, BundleNo});
        }
        cur.moveToFirst();
        return cur;
    }

    // Today's distinct RF code counts per read type, with their share of the day's total
    public Cursor fetchAllDetailCount(){

// Each subquery yields one row, so the joins give one row per LineWiseSystemIp entry, all with the
// same counts. Each figure counts distinct tags scanned today. RewOk and Rejok count today's OK
// tags that were also reworked or rejected today, and RewoldOk and Rejoldok count those reworked
// or rejected on another day. Percentages are rounded to two places: 45 OK out of 60 gives 75.0.
// With no scans today TotQty is 0, and SQLite gives NULL for division by zero.
Cursor cur = this.getReadableDatabase().rawQuery(" \n              select a.LineNo,a.Unit,OK,RewOk,RewoldOk,Rew,Rejok,Rejoldok,Rej,TotQty ,cast(TotQty as REAL),\n               \n               round(((cast(OK as REAL)/cast(TotQty as REAL))*100 ),2)  OKPercentage, \n               \n                round(((cast(Rew as REAL)/cast(TotQty as REAL))*100 ),2)  ReworkPercentage,  \n               \n               round(((cast(RewOk as REAL)/cast(TotQty as REAL))*100 ),2)  ReworkOPPercentage, \n               round(((cast(RewoldOk as REAL)/cast(TotQty as REAL))*100 ),2)  ReworkOldOPPercentage, \n               round(((cast(Rej as REAL)/cast(TotQty as REAL))*100 ),2)  RejnPercentage,  \n               \n               round(((cast(Rejok as REAL)/cast(TotQty as REAL))*100 ),2)  RejnOPPercentage, \n               round(((cast(Rejoldok as REAL)/cast(TotQty as REAL))*100 ),2)  RejnOldOPPercentage,  \n                round(((cast(TotQty as REAL)/cast(TotQty as REAL))*100 ),2)  TotalPercentage  \n               \n               from (\n               select * from  LineWiseSystemIP \n               )as a \n               \n                JOIN (\n               \n               SELECT coalesce(count(distinct RFCode),0)OK FROM  RFIDProScan where readtype='OK' \n               and  date(ScanDatetime)=date()\n               \n               )ok  \n               \n                JOIN (\n               SELECT coalesce(count(distinct RFCode),0)RewOk FROM RFIDProScan where readtype='OK' and date(ScanDatetime)=date()\n               and RFCode in (SELECT RFCode FROM RFIDProScan where readtype='REWORK' and date(ScanDatetime)=date())  COLLATE nocase \n               )Rwok\n                JOIN (\n               \n               SELECT coalesce(count(distinct RFCode),0)RewoldOk FROM RFIDProScan where readtype='OK' and date(ScanDatetime)=date()\n               and RFCode in (SELECT RFCode FROM RFIDProScan where readtype='REWORK' and date(ScanDatetime)<>date())  COLLATE nocase\n               )Rwoldok \n               \n                JOIN (\n               \n               SELECT coalesce(count(distinct RFCode),0)Rew FROM RFIDProScan where readtype='REWORK' and date(ScanDatetime)=date()\n               )Rw\n                JOIN (\n               \n               SELECT coalesce(count(distinct RFCode),0)Rejok FROM RFIDProScan where readtype='OK' and date(ScanDatetime)=date()\n               and RFCode in (SELECT RFCode FROM RFIDProScan where readtype='REJECTION' and date(ScanDatetime)=date())  COLLATE nocase\n               )Rejok\n                JOIN (\n               \n               SELECT coalesce(count(distinct RFCode),0)Rejoldok FROM RFIDProScan where readtype='OK' and date(ScanDatetime)=date()\n               and RFCode in (SELECT RFCode FROM RFIDProScan where readtype='REJECTION' and date(ScanDatetime)<>date())  COLLATE nocase\n               )Rejoldok\n                JOIN (\n               \n               SELECT coalesce(count(distinct RFCode),0)Rej FROM RFIDProScan where readtype='REJECTION' and date(ScanDatetime)=date()\n               )Rej\n                JOIN (\n               \n               SELECT coalesce(count(distinct RFCode),0)TotQty FROM RFIDProScan where date(ScanDatetime)=date()\n               )TotQty",new String[0]);
cur.moveToFirst();
return cur;
    }

    public void  updateSyncRF(String RFCode,String BundleNo, String Refno,String Readtype,String LineNumber,String UnitName){
        // Only rows still at 0 and matching all six values change. Eancode is not filtered, so
        // every EAN row for that key is marked.
        sqlitedatabase.execSQL("update RFIDProScan set Sync=1 where Sync=0 and rfcode=? and Bundleno=? and Refno=? and ReadType=? and LineNumber=? and UnitName=?",
                new Object[]{RFCode, BundleNo, Refno, Readtype, LineNumber, UnitName});
    }

public Cursor fetchNotSyncRF(){
    SQLiteDatabase db = this.getReadableDatabase();
   // Unlike the other queries, the cursor is returned before its first row, so callers step
   // through it with moveToNext.
   return  db.rawQuery("SELECT * FROM RFIDProScan where Sync=0", null);
}



    public void u_BluetoothMac(String imei,String BT)
    {
        // When no row has this IMEI, nothing changes and no error is raised.
        sqlitedatabase.execSQL("update LineWiseSystemIp set BluetoothMac=? where IMEIno=?", new Object[]{BT, imei});
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
