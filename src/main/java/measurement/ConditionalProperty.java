/*
 * Wraps a UserProperty, whose name and value go into conditional_properties.
 */
package measurement;

public class ConditionalProperty {
    public final UserProperty userProperty;

    public ConditionalProperty(UserProperty userProperty) {
        this.userProperty = userProperty;
    }
}
