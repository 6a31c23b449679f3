/*
 * Stores small values in a named MIDP record store, one value per record: integers as four
 * big-endian bytes and strings as modified UTF-8 with a two-byte length prefix. The constructor
 * opens or creates the store and keeps the handle in rs, which every other method checks first. If
 * the open fails, rs stays null, so reads return fallback values and writes return false. Writes
 * overwrite an existing record, or append only when the append would receive the requested id.
 * closeRecords must run before deleteAll, because deletion is attempted only while rs is null.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

class SaveOptions 
{
    /**
     * Open handle; null before a successful open and after closeRecords, which is the state
     * deleteAll requires.
     */
    private RecordStore rs = null;

    /**
     * Store name, kept so that deleteAll can still delete the store after the handle is closed.
     */
    String name = "_";

    public SaveOptions(String storeName){      
        name = storeName;
        try 
        {
            rs = null;
      	    // The true argument creates the store if it is missing; any failure reaches a catch
      	    // that leaves rs null.
      	    rs = RecordStore.openRecordStore(name, true);
        }  catch (RecordStoreFullException e) 
        {
            rs = null;
        }  catch (RecordStoreNotOpenException e) 
        {
      	    rs = null;
        } catch (RecordStoreException e) 
        {
      	    rs = null;
        }
    }


    public int getNumRecords()
    {
        if(rs != null)
        {
            try 
            {	     
           		return rs.getNumRecords();		
            } catch (RecordStoreNotOpenException e) 
            {
                return 0;
            } catch (RecordStoreException e) 
            {
                return 0;
            }
        }else
            return 0;
    }

    /**
     * Returns -1 when the store is unavailable, the id is invalid or the record is shorter than
     * four bytes, so a stored -1 cannot be told apart from a failure.
     */
    public int getRecordInt(int num)
    {
        if(rs != null)
        {
            byte[] readBytes = null;
            try 
            {
                readBytes = rs.getRecord(num);
            	ByteArrayInputStream bais = new ByteArrayInputStream(readBytes, 0, rs.getRecordSize(num));
            	DataInputStream dis = new DataInputStream(bais);
            	return dis.readInt();            		
            } catch (IOException e) 
            {
            	return -1;
            } catch (RecordStoreException e) 
            {
                return -1;
            }
        }else
            return -1;
    }

    public String getRecord(int num)
    {
        if(rs != null)
        {
            byte[] readBytes = null;
            try 
            {
                readBytes = rs.getRecord(num);
            	ByteArrayInputStream bais = new ByteArrayInputStream(readBytes, 0, rs.getRecordSize(num));
            	DataInputStream dis = new DataInputStream(bais);
            	// readUTF expects the length prefix that setRecord writes; an int record is
            	// misread, e.g. the int 5 (bytes 00 00 00 05) gives a length of 0 and returns the
            	// empty string.
            	return dis.readUTF();
            } catch (IOException e) 
            {
            	return null;
            } catch (RecordStoreException e) 
            {
                return null;
            }
        }else
            return null;
    }

    public boolean setRecordInt(int num, int data)
    {
        if(rs != null)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try 
            {
                dos.writeInt(data);
                // If num names no record, setRecord throws InvalidRecordIDException; it is caught
                // before its superclass RecordStoreException so that the append path runs.
                rs.setRecord(num, baos.toByteArray(), 0, baos.toByteArray().length);
            } catch (IOException e) 
            {
                return false;
            } catch (InvalidRecordIDException f) 
            {
                // no record with this id yet: append a new one, if it takes this id
                try 
                {
                    // Record ids are handed out in sequence, so a missing id is created only when
                    // it is the next one: in a new empty store, setRecordInt(1, 5) appends record
                    // 1, while setRecordInt(3, 5) returns false.
                    if(rs.getNextRecordID() != num)
                    {
                        return false;
                    }
                    rs.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);  
                } catch (RecordStoreException e) 
                {
                    return false;
                }
            } catch (RecordStoreException e) 
            {
                return false;
            }
            return true;
        }else
            return false;
    }

    public boolean setRecord(int num, String data)
    {
        if(rs != null)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try 
            {
                // writeUTF throws an IOException for strings whose encoding exceeds 65535 bytes,
                // so the method returns false.
                dos.writeUTF(data);
                rs.setRecord(num, baos.toByteArray(), 0, baos.toByteArray().length);
            } catch (IOException e) 
            {
                return false;
            } catch (InvalidRecordIDException f) 
            {
                // no record with this id yet: append a new one, if it takes this id
                try 
                {
                    // This is the same next-id check as setRecordInt, so string and int records
                    // share one id sequence.
                    if(rs.getNextRecordID() != num)
                    {
                        return false;
                    }
                    rs.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);  
                } catch (RecordStoreException e) 
                {
                    return false;
                }
            } catch (RecordStoreException e) 
            {
                return false;
            }
            return true;
        }else
            return false;
    }

    public boolean closeRecords()
    {
        if(rs != null)
        {
            try 
            {
            	rs.closeRecordStore();
            	// Clearing the handle makes later reads return fallbacks and writes return false,
            	// and it allows deleteAll.
            	rs = null;
                return true;
            } catch (RecordStoreException e) 
            {
                return false;
            }
        }else
            return false;
    }
    
    public boolean deleteAll()
    {
        // Deletion is tried only when no handle is held, because an open store cannot be deleted;
        // it returns false if no store of this name exists.
        if(rs == null)
        {
            try 
            {
            	RecordStore.deleteRecordStore(name);
                return true;
            } catch (RecordStoreNotFoundException e) 
            {
                return false;
            } catch (RecordStoreException e) 
            {
                return false;
            }
        }else
            return false;
    }
}
