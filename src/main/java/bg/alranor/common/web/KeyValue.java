/*
 * Holds one select option: key becomes the option value and value the caption, as Html.select
 * reads them. The long constructor stores the key as decimal text.
 */
package bg.alranor.common.web;

/**
 * Key - Value pair for SELECT element
 */
public final class KeyValue {
    
        public String key = null;
        
        public String value = null;
        
        public KeyValue(String key, String value) {
            super();
            this.key = key;
            this.value = value;
        }
        
        public KeyValue(long key, String value) {
            super();
            this.key = "" + key;
            this.value = value;
        }
}
