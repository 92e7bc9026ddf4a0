/*
 * Fills a fragment's @ViewById fields by calling findViewById on a given root view through
 * reflection. It only looks at fields declared directly on the fragment's runtime class, not at
 * inherited ones. The view found for each annotated field is stored into it, even when private.
 */
package com.alvatro.lawyer.inject;

import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewInjector
{
    private static String setContentViewName = "setContentView";
    private static String findViewByIdName = "findViewById";

    /**
     * Assigns every field annotated with {@link ViewById} the view found by its id.
     */
    public static void inject(Fragment fragment, View view)
    {
        try
        {
            // getDeclaredFields returns only this class's own fields, so annotated fields in a
            // superclass stay unset.
            Field[] fields = fragment.getClass().getDeclaredFields();
            for (Field field : fields)
            {
                ViewById viewById = field.getAnnotation(ViewById.class);
                if (viewById != null)
                {
                    int viewId = viewById.viewId();
                    // findViewById is looked up as a public method on the view's runtime class,
                    // and the result is stored as returned. A null result (id not found) leaves
                    // the field null.
                    Method method = view.getClass().getMethod(findViewByIdName,
                            int.class);
                    Object object = method.invoke(view, viewId);
                    // Makes private fields writable. A view whose type does not match the field's
                    // type makes set throw.
                    field.setAccessible(true);
                    field.set(fragment, object);
                }
            }
        } catch (Exception e)
        {
            // One exception ends the whole loop, so the fields after the failing one are left
            // unassigned.
            e.printStackTrace();
        }
    }
}
