/*
 * Holds one static string map shared by every class in the process.
 */
package normelin.com.kreonNarayan;

import java.util.HashMap;
import java.util.Map;

public class GlobleData  {

    public static HashMap<String,String> map = new HashMap<String, String>();

}
