package app.paging

/**
 * Converts the input to the desired output.
 */
interface Converter<InputT : Any, OutputT : Any> {

    /**
     * Converts from the input to the output.
     *
     * @param input the input to be converted
     * @return the converted output
     */
    fun convert(input: InputT): OutputT
}
