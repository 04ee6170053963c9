/*
 * Type-safe enumeration of two values, Allow and Deny, bound to an XML type for the Axis web
 * service. Each instance registers itself in _table_ when constructed, and fromValue and
 * fromString look strings up there. readResolve swaps a deserialized copy for the registered
 * instance, which keeps the identity-based equals correct.
 */
package com.sx.rbac.pfpmiws;

public class OwnType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before Allow and Deny so that it exists when their constructors call put. Static
     * fields initialise in textual order, so moving this below them would make the constructor
     * throw.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected OwnType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _Allow = "Allow";
    public static final String _Deny = "Deny";
    public static final OwnType Allow = new OwnType(_Allow);
    public static final OwnType Deny = new OwnType(_Deny);
    public String getValue() { return _value_;}
    public static OwnType fromValue(String value)
          throws IllegalArgumentException {
        OwnType enumeration = (OwnType)
            _table_.get(value);
        // Lookup is exact and case-sensitive: "Allow" is found, while "allow" or null leads to
        // IllegalArgumentException.
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static OwnType fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumDeserializer(
            _javaType, _xmlType);
    }
    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OwnType.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("LogicWeb", "OwnType"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
