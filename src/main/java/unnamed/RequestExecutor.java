/*
 * Contract for requesting a URL with named parameters, returning an HttpConnection or throwing
 * IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public interface RequestExecutor {

    HttpConnection execute(String url, Map<String, Object> params) throws IOException;

}
