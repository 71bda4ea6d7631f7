/*
 * Declares an empty class with no members, constructors or annotations.
 */
package meta.uemapp.aisport.data.di

class DatabaseModule
