/*
 * A FileProvider subclass that adds no behavior and can be referenced by its own class name.
 */
package ru.gallezo;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider
{

}
