/*
 * Runs a one-shot demo of SaveOptions when the MIDlet starts. It saves a volume number under id 1
 * and a player name under id 2, overwrites the volume, and prints every result and read-back value
 * before ending the app.
 */
import javax.microedition.midlet.MIDlet;

public class OptionsMIDlet extends MIDlet
{
    protected void startApp()
    {
        SaveOptions options = new SaveOptions("options");
        System.out.println("save volume: " + options.setRecordInt(1, 5));
        System.out.println("save player: " + options.setRecord(2, "Anna"));
        System.out.println("overwrite volume: " + options.setRecordInt(1, 8));
        System.out.println("volume: " + options.getRecordInt(1));
        System.out.println("player: " + options.getRecord(2));
        System.out.println("options saved: " + options.getNumRecords());
        System.out.println("close: " + options.closeRecords());
        // Deleting comes after closing because the tests show that deleting a store that is still
        // open returns false.
        System.out.println("delete: " + options.deleteAll());
        notifyDestroyed();
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }
}
