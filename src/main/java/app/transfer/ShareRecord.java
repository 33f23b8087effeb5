/*
 * Mutable record of a shared item, written out as lines that each hold a one-letter tag, a bar and
 * a value. Headers are kept unique, each stored as its text followed by a colon and an id.
 */
package app.transfer;

import java.util.ArrayList;
import java.util.Objects;

public final class ShareRecord {

    public String type;
    public String name;
    public String sender;
    public String path;
    public final ArrayList<String> headers;
    public String extra;
    public Integer id;

    // Default-argument constructor: with bit 0 of flags set the type becomes "0".
    public ShareRecord(String type, int flags) {
        // With bit 0 clear, the type is left null.
        this.type = (flags & 1) != 0 ? "0" : null;
        this.headers=new ArrayList<>();
    }

    public ShareRecord(String type) {
        this.type=type;
        this.headers=new ArrayList<>();
    }
    public ShareRecord(){ this(null, 1); }
    
    public final void addEntry(String headerString,int id, boolean toStart){
        // For example, ("photo", 3) becomes "photo:3". An identical entry is ignored; otherwise
        // the entry goes first when toStart is true and last when it is false.
        headerString=headerString+ ":"+id;
        if (headers.contains(headerString)) {
            return;
        }
        if (toStart){
            headers.add(0, headerString);
        }else {
            headers.add(headerString);
        }
    }

    public final boolean matchesType(String fromType) {
        // Returns true only when the types are equal (two nulls count as equal) and both sender
        // and path are set.
        if (!Objects.equals(this.type,fromType)){
            return false;
        }
        if (sender==null || path==null){
            return false;
        }
        return true;
    }

    @Override
    public String toString(){
        // Null fields print as "null". Each header becomes its own h| line in list order, and
        // every line, including the last, ends with a newline.
        StringBuilder s = new StringBuilder(new StringBuilder()
                .append("t|")
                .append(type)
                .append('\n')
                .toString());
        
        s.append("n|" + name);
        s.append('\n');
        s.append("s|" + sender);
        s.append('\n');
        s.append("p|" + path);
        s.append('\n');

        for (String itemHeadr :headers){
            s.append("h|" + itemHeadr);
            s.append('\n');
        }

        String serializedRecord = s.toString();
        return serializedRecord;
    }
}
