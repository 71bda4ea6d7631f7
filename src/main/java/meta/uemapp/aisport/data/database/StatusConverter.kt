/*
 * Stores ActType as its constant name and parses that name back.
 */
package meta.uemapp.aisport.data.database

import androidx.room.TypeConverter

class StatusConverter {
    @TypeConverter
    fun fromActType(status : ActType): String = status.name

    @TypeConverter
    fun toActType(value: String) = enumValueOf<ActType>(value)
}
