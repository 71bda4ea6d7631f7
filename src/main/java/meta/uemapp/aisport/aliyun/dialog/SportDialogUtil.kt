/*
 * Holds a single shared, mutable sport mode value, starting at 0.
 */
package meta.uemapp.aisport.aliyun.dialog

object SportDialogUtil {
    var sportMode = 0;
}
