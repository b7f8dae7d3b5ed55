package app.sync.action;

/**
 * Extra options of an account action, the last UserAuthSyncable constructor argument. Every caller
 * hands in null, and no action reads it.
 */
public class AuthOptions
{
}
