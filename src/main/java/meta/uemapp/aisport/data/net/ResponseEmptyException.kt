/*
 * Declares an exception type that carries no message and no cause.
 */
package meta.uemapp.aisport.data.net

class ResponseEmptyException : Exception()
