/* Stand-in for LayaAir's host engine bridge (layaair.game.browser): records and prints callbacks to JS. */
package layaair.game.browser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExportJavaFunction {
    /** Every callback so far, as "method:value", in call order. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void CallBackToJS(Class<?> owner, String method, Object value) {
        System.out.println("JS <- " + (owner != null ? owner.getSimpleName() : "null") + "." + method + ": " + value);
        calls.add(method + ":" + value);
    }
}
