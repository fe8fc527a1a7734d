/*
 * Converts network-layer template fields into domain Field objects, singly or as a list, and the
 * list form reuses the single form for each element. Besides id, title and type, it copies the
 * required flag and the value. It also turns a semicolon-separated options string into a list.
 */
package today.traveler.guide.app.provider.net.mapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import today.traveler.guide.app.objects.ActionTemplate;
import today.traveler.guide.app.objects.domain.Field;

/**
 * Maps a {@link ActionTemplate.Field} to the Domain object {@link Field}.
 *
 */
@Singleton
public class FieldMapper {

    @Inject
    public FieldMapper() {
    }

    public Field transform(ActionTemplate.Field item) {
        if (item == null)
            return null;

        Field field = new Field(item.getId(), item.getTitle(), item.getType());

        field.setRequired(item.getRequired());
        if (item.getOptions() != null) {
            // Splits on each semicolon, so "a;b;c" gives [a, b, c]. String.split drops trailing
            // empty strings, so "a;b;" gives [a, b]. The list from Arrays.asList is fixed-size. A
            // null options string leaves the options unset.
            field.setOptions(Arrays.asList(item.getOptions().split(";")));
        }
        field.setValue(item.getValue());

        return field;
    }

    public List<Field> transform(List<ActionTemplate.Field> fieldList) {
        // Null or empty input returns null, not an empty list. Null elements map to null entries
        // in the same positions.
        if (fieldList == null || fieldList.isEmpty())
            return null;

        List<Field> fields = new ArrayList<>();

        for (ActionTemplate.Field item : fieldList) {
            fields.add(transform(item));
        }

        return fields;
    }
}
