package app.paging

/**
 * Maps the [input] to the [output].
 */
interface Mapper<InputT : Any, OutputT : Any> {

    /**
     * Maps the input to the output.
     *
     * @param input the input to be mapped
     * @return the converted output
     */
    fun map(input: InputT): OutputT

    operator fun invoke(input: InputT): OutputT = map(input)
}
