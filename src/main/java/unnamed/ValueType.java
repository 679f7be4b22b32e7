/*
 * Enumerates value kinds: scalar types, strings, maps and typed buffers.
 */
package unnamed;

public enum ValueType
{
    BOOL,   
    INT,    
    DOUBLE, 
    STRING, 
    MAP,    
    LONG,   
    INT_BUFFER, 
    DOUBLE_BUFFER, 
    MAP_BUFFER_LIST; 

    ValueType()
    {
    }
}
