/*
 * Runs the home screen. It wires six menu buttons to HomeListener and shows a quote and its
 * author, picked at random from the topics table, on two buttons; tapping either picks again. A
 * banner image button opens a link and logs campaign clicks. onCreate also loads a banner picture
 * from external storage if one exists and checks Play services, reusing a stored GCM registration
 * ID or registering on a worker thread. It then sends the user to LocationChooser when no location
 * is set, and otherwise records home as the last page and sets saveHomeLog so later onResume calls
 * refresh that record. The registration ID and the app version code are kept together in one
 * private preferences file, and a stored ID is used only while the version code still matches.
 */
package mimedor.secretssuccess.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import mimedor.secretssuccess.R;
import mimedor.secretssuccess.data.AndroidApiDriver;
import mimedor.secretssuccess.data.AppDataLayer;
import mimedor.secretssuccess.listeners.HomeListener;
import mimedor.secretssuccess.model.IperLog;
import mimedor.secretssuccess.services.ServiceLocator;
import mimedor.secretssuccess.services.ServiceNotFoundException;
import mimedor.secretssuccess.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * gcm and regid are written by the registration task's worker thread as well as by the main
 * thread. Every other field here is used only on the main thread, from the lifecycle callbacks and
 * click handlers.
 */
public class HomeActivity extends Activity
{	
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Key for the registration ID in the preferences file returned by getGCMPreferences; it is
     * always written together with PROPERTY_APP_VERSION in storeRegistrationId.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Key for the version code stored beside the registration ID; getRegistrationId compares it
     * with the installed version code to decide whether the stored ID still counts.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code handed to the Play services error dialog, so the result of the resolution flow
     * it starts comes back to this activity under this number.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    
	/**
	 * Created at the very start of onCreate; every lifecycle callback below calls into it, and
	 * Android always runs onCreate before onResume, onPause or onDestroy.
	 */
	AppUtils appUtils;
 
    /**
     * Set in iperCheckPlayServices once Play services report success; the registration task
     * creates it from the application context if it is still null when the task runs.
     */
    GoogleCloudMessaging gcm;
    SharedPreferences prefs;
    /**
     * Sender ID passed to gcm.register; the registration ID that comes back is bound to this
     * sender.
     */
    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    
    /**
     * Holds the stored or newly issued registration ID; an empty string means no usable ID, which
     * is the signal to register in the background.
     */
    String regid;
    
    private static boolean updating = false;
	
	AtomicInteger msgId = new AtomicInteger();
		
	/**
	 * Stays false unless onCreate finds this is not the first launch and a location is already
	 * chosen. A user sent to LocationChooser therefore gets no last-page refresh in onResume for
	 * the life of this activity instance, even after picking a location and coming back.
	 */
	boolean				saveHomeLog = false;
	Button 				videos;   
	Button 				info;
	Button 				humanRelations;
	Button 				stopWorrying;
	Button 				valuableTips;
	Button 				home;
	/**
	 * Shows the quote text; tapping it calls changeTopic, just as tapping txtAut does.
	 */
	private Button 		txtButton;
	private Button 		txtAut;
	/**
	 * Banner button: its background is replaced by the banner picture when that file exists, and a
	 * tap logs a campaign click and opens the banner link.
	 */
	private ImageButton register;
	/**
	 * Looked up from ServiceLocator at the end of onCreate; it stays null if the lookup throws
	 * ServiceNotFoundException.
	 */
	private AndroidApiDriver  mApiDriver;
	private AppDataLayer      mDataLayer;
	
	/**
	 * Each row is a pair {quote, author}; changeTopic reads index 0 into txtButton and index 1
	 * into txtAut, so every row needs both entries. Some quotes appear in more than one row, which
	 * only makes them more likely to be drawn.
	 */
	private String[][] topics = {{"I not only use all the brains that I have, but all that I can borrow.","- Woodrow Wilson"},
			{"Life must be understood backwards; but... it must be lived forward.","- Soren Kierkegaard"},
			{"There are no facts, only interpretations.","Friedrich Nietzsche"},
			{"Try to learn something about everything and everything about something.","- Thomas Henry Huxley"},
			{"Good people do not need laws to tell them to act responsibly, while bad people will find a way around the laws.","- Plato"},
			{"The power of accurate observation is frequently called cynicism by those who don't have it.","- George Bernard Shaw"},
			{"Talent does what it can; genius does what it must.","- Edward George Bulwer-Lytton"},
			{"When you do the common things in life in an uncommon way, you will command the attention of the world.","- George Washington Carver"},
			{"I have not failed. I've just found 10,000 ways that won't work.","- Thomas Alva Edison"},
			{"It's kind of fun to do the impossible.","- Walt Disney"},
			{"A friendship founded on business is better than a business founded on friendship.","- John D. Rockerfeller"},
			{"If everyone is thinking alike, then somebody isn't thinking.","- George S. Patton"},
			{"If you don't like something, change it. If you can't change it, change your attitude.","- Maya Angelou"},
			{"Education is the ability to listen to almost anything without losing your temper or your self-confidence.","- Robert Frost"},
			{"Action is the foundational key to all success.","- Pablo Picasso"},
			{"I've failed over and over and over again in my life and that is why I succeed.","- Michael Jordan"},
			{"Education is the key to unlock the golden door of freedom.","- George Washington Carver"},
			{"Success without honor is an unseasoned dish; it will satisfy your hunger, but it won't taste good.","- Joe Paterno"},
			{"Try not to become a man of success, but rather try to become a man of value.","- Albert Einstein"},
			{"Turn your wounds into wisdom.","- Oprah Winfrey"},
			{"Everybody likes a compliment.","- Abraham Lincoln"},
			{"The secret of many a man's success in the world resides in his insight into the moods of men and his tact in dealing with them.","- J. G. Holland"},
			{"Charity, good behavior, amiable speech, unselfishness - these by the chief sage have been declared the elements of popularity. ","- Burmese Proverb"},
			{"Kind words are the music of the world.","- F. W. Faber"}, 
			{"Arguing with a fool proves there are two.","- Doris M. Smith"}, 
			{"Success in life, in anything, depends on the number of persons that one can make himself agreeable to.","- Thomas Carlyle"},
			{"Never part without loving words to think of during your absence.  It may be that you will not meet again in this life.","- Jean Paul Richter"},
			{"The more you say, the less people remember.","- Fran\u00ef\u00bf\u00bdois F\u00ef\u00bf\u00bdnelon"},
			{"Never lose a chance of saying a kind word.","- William Thackeray"},
			{"The soul of conversation is sympathy.","- Thomas Campbell"},
			{"The less people speak of their greatness, the more we think of it.","- Lord Bacon"},
			{"It requires less character to discover the faults of others than is does to tolerate them.","- J. Petit Senn"},
			{"Do not forget small kindnesses and do not remember small faults.","- Chinese Proverb"},
			{"If a man does his best, what else is there?","- General George S. Patton"},
			{"Not everything that can be counted counts, and not everything that counts can be counted.","- Albert Einstein"},
			{"The artist is nothing without the gift, but the gift is nothing without work.","- Emile Zola"},
			{"Happiness is the full use of your powers and your talent along lines of excellence","- John F. Kennedy"},
			{"Give me a museum and I'll fill it.","- Pablo Picasso"},
			{"I find that the harder I work, the more luck I seem to have.","- Thomas Jefferson"},
			{"Whether you think that you can, or that you can't, you are usually right.","- Henry Ford"},
			{"Change your thoughts and you change your world. ","- Norman Vincent Peale"},
			{"Skill and confidence are an unconquered army.","- George Herbert"},
			{"To win without risk is to triumph without glory.","- Corneille"},
			{"There are no gains without pains.","- Adlai Stevenson"},
			{"The quality of a man's life is in direct proportion to his commitment to excellence, regardless of his chosen field of endeavor.","- Vince Lombardi"},
			{"Determine that the thing can and shall be done, and then we shall find the way.","- Abraham Lincoln"},
			{"Take time to be deliberate, but when the time for action has arrived, stop thinking and go in. ","- Walt Disney"},
			{"Reason and judgment are the qualities of a leader.","- Tacitus"},
			{"The measure of a man is what he does with power.","- Greek Proverb"},
			{"The higher our position the more modestly we should behave.","- Cicero"},
			{"If you command wisely, you'll be obeyed cheerfully.","- Thomas Fuller"},
			{"You must yourself be the change you wish to see in the world around you.","- Mahatma Ghandi"},
			{"Anyone who has never made a mistake has never tried anything new.","- Albert Einstein"},
			{"When one door closes another opens.  But often we look so long so regretfully on the closed door that we fail to see the one that has opened for us.","- Helen Keller"},
			{"Nothing can bring you peace but yourself.","- Ralph Waldo Emerson"},
			{"The shortest way to do many things is to do only one thing at a time.","- Richard Cech"},
			{"A good deed is never lost: he who sows courtesy reaps friendship; and he who plants kindness gathers love.","- Basil"},
			{"A person's own good breeding is the best security against other people's ill manners.","- Lord Chesterfield"},
			{"The greatest wisdom is to know when to speak and when to keep quiet.","- Seneca the Younger"},
			{"Silence is often an advantage.","- Menander"},
			{"The less people speak of their greatness, the more we think of it.","- Sir Francis Bacon"},
			{"The first ingredient in conversation is truth; the next good sense; the third is good humor; and the fourth is wit.","- Sir William Temple"},
			{"If you plan to get anywhere in life, be sure not to stand back shivering and thinking of the cold and danger, but jump right on in and scramble through as best you can.","- Robert Cushing"},
			{"The only journey is the journey within. Get to know yourself  and get acquainted with what you can do.","- Menander"},
			{"Collect as precious pearls the words of those who are wise.","- Adb-el-Kadar"},	       
			{"If we do not plant knowledge when young, it will give us no shade when we are old.","- Lord Chesterfield"},	        
			{"Follow your honest convictions, and stay strong.","- William Thackeray"},	        
			{"He that will not reflect is a ruined man.","- Asian Proverb"},	        		
			{"Every day do something that will inch you closer to a better tomorrow.","- Doug Firebaugh"},	        
			{"Insist on yourself. Never imitate.","- Ralph Waldo Emerson"},	        
			{"The way to gain a good reputation is to work hard to be the way you want to appear.","- Socrates"},	        
			{"The aim of education should be to teach us how to think, rather than what to think.","- James Beattie"},	        
			{"Learning without thought is labor lost; thought without learning is dangerous.","- Confucius"},		
			{"The universe is change and our life is what our thoughts make it.","- Marcus Aurelius"},	        
			{"Thoughts rule the world.","- Ralph Waldo Emerson"},	        
			{"Thinking is the hardest work there is, which is the probably reason why so few people engage in it.","- Henry Ford"},	        
			{"The efficient man is the man who thinks for himself and is capable of thinking hard and long.","- Charles W. Eliot"},	        
			{"By associating with wise people you will become wise yourself.","- Menander"},		
			{"The seat of knowledge is in the head, of wisdom, in the heart.","- William Hazlitt"},	        
			{"Wisdom is useless if we don't practice it.","- John Tillotson"},	        	 
			{"The more a man knows, the more he forgives.","- Catherine the Great"},	        
			{"One who understands much displays a greater simplicity of character than one who understands little.","- Alexander Chase"},	        
			{"The man of wisdom is never of two minds; the man of benevolence never worries; the man of courage is never afraid.","- Confucius"},	        
			{"Divide the fire and you will soon put it out.","- Greek Proverb"},	        
			{"Many hands make light work.","- English Proverb"},	        
			{"Three, helping one another, bear the burden of six.","- Latin Proverb"},	        
			{"When spider webs unite, they can tie up a lion.","- Ethiopian Proverb"},	        
			{"When was ever honey made with one bee in a hive?","- Thomas Hood"},	        
			{"He who cannot help some hinders all.","- German Proverb"},	        
			{"A willing helper does not wait until he is asked.","- Danish Proverb"},	        
			{"If I have seen further it is by standing on the shoulders of giants.","- Isaac Newton"},		
			{"Be silent, but if you must speak up, say something better than silence.","- Pythagoras"},		
			{"Proper words in proper places make the true definition of a style.","- Jonathan Swift"},		
			{"We never listen when we are eager to speak.","- Fran\u00ef\u00bf\u00bdois de La Rochefoucauld"},		
			{"Kind words are the music of the world.","- F. W. Faber"},		
			{"People who have nothing to say are never at a loss for words.","- Josh Bilings"},		
			{"How much pain have cost us the evils that have never happened.","- Thomas Jefferson"},	
			{"It is the trouble that never comes that causes the loss of sleep.","- Chas. Austin Bates"},	
			{"It is idle to dread what you cannot avoid.","- Publius Syrus"},
			{"A person\u00ef\u00bf\u00bd a man's own good breeding is the best security against other people's ill manners.","- Lord Chesterfield"},	
			{"The secret of many a person's success in the world resides in his insight into the moods of men and his tact in dealing with them.","- J. G. Holland"},	
			{"Charity, good behavior, amiable speech, unselfishness - these by the chief sage have been declared the elements of popularity. ","- Burmese Proverb"},
			{"Kind words are the music of the world.","- F. W. Faber"}, 
			{"Be courteous to all, but intimate with few; and let those be well-tried before you give them your confidence.","- George Washington"},	
			{"Look to be treated by others as you have treated others.","- Publius Syrus"},	
			{"The imagination exercises a powerful influence over every act of sense, thought, reason, over every idea.","- Latin Proverb"},
			{"Far away in the sunshine are my highest aspirations. I may not reach them, but I can look up and see their beauty, believe in them, and try to follow where they lead.","- Louisa May Ascott"},
			{"Imagination is more important than knowledge.","- Albert Einstein"},	
			{"He who has imagination without learning, has wings and no feet.","- Joseph Joubert"},	
			{"A strong imagination turns into opportunity.","- Michel de Montaigne"},	
			{"Believe that you have it, and you have it.","- Latin Proverb"},
			{"The imagination is the secret and marrow of civilization.","- Herny Ward Beecher"},
			{"You cannot depend on your eyes when your imagination is out of focus.","- Mark Twain"},
			{"The first step in acquiring wisdom is silence, the second listening, the third memory, the fourth practice, the fifth is teaching others.","- Solomon Ibn Gabriol"},		  
			{"No man was ever wise by chance.","- Seneca" }, 
			{"The foolish man seeks happiness in the distance, the wise grows it under his feet. ","- J. D. Salinger"}, 
			{"Only I can change my life. No one can do it for me. ","- Andy Warhol"}, 
			{"We all have big changes in our lives that are more or less a second chance. ","- Carol Burnett"}, 
			{"It's not that some people have willpower and some don't. It's that some people are ready to change and others are not. ","- Heraclitus"}, 
			{"We did not change as we grew older; we just became more clearly ourselves.","- Norman Vincent Peale"},
			{"Change your thoughts and you change your world. ","- Nelson Mandela"},
			{"Turbulence is life force. It is opportunity. Let's love turbulence and use it for change. ","- Norman Vincent Peale"},
			{"Things are not good or bad. It's just the way it is. Nothing stays the same.","- Ramsay Clark"},
			{"Try not to become a person of success but rather become a person of value. ","- Abraham Lincoln"},
			{"Of course there is no formula for success except perhaps an unconditional acceptance of life and what it brings.","- Aristotle"},
			{"Nothing succeeds like the appearance of success. ","- Cecil B. DeMille"},
			{"Aim for success, not perfection. Never give up your right to be wrong, because then you will lose the ability to learn new things and move forward with your life. ","- David Rockefeller"},
			{"Achievement is the knowledge that you have studied and worked hard and done the best that is in you. Success is being praised by others, and that's nice, too, but not as important or satisfying. Always aim for achievement and forget about success.","- Helen Hayes"},
			{"The first step to getting the things you want out of life is this - Decide what you want.","- Ben Stein"},
			{"Never let life's hardships disturb you. No one can avoid problems, not even saints or sages.","- Nichiren Daishonen"},
			{"Ask yourself this question: Will this matter a year from now?","- Richard Carlson"}, 
			{"Do not anticipate trouble, or worry about what may never happen. Keep in the sunlight.","- Benjamin Franklin"},  
			{"The mind that is anxious about future events is miserable. So, don't be miserable.","- Seneca"}, 
			{"Let us be of good cheer, remembering that the misfortunes hardest to bear are those that never happen.","- James Russel Lowell"}, 
			{"Everyone who got where he is has had to begin where he was.","- Robert Louis Stevenson"},
			{"The gem cannot be polished without friction, nor man perfected without trials.","- Chinese Proverb"},
			{"Skillful ship pilots learn their trade in storms and in tempests.","- Plato"},
			{"Success is best measured by what we accomplish while up against overwhelming odds.","- Orison Swett Marden"},
			{"Remember, you can earn more money, but when time is spent, it is gone forever.","- Zig Ziglar"},  
			{"Success only happens when we apply our physical and mental energies to one problem without growing weary.","- Thomas Edison"},	
			{"Empty pockets never held anyone back. Only empty heads and empty purpose can do that.","- Norman Vincent Peale"},
			{"We will either find a way, or make one.","- Hannibal"},	
			{"If you are insincere, believe me, it will show up all the time.","- Zig Ziglar"},	
			{"The only way around is through.","- Robert Frost"},
			{"I feel that the greatest reward for doing is the opportunity to do more.","- Jonas Salk"},
			{"If life were measured by accomplishments, most of us would die in infancy.","- A. P. Gouthey"},
			{"The best job goes to the person who can get it done without passing the buck or coming back with excuses.","- Napoleon Hill"},
			{"High achievement always takes place in a framework of high expectation.","- Jack Kinder"},
			{"I am always doing things I can't do, that's how I get to do them.","- Dale Carnegie"},
			{"The measure of a man is the way he bears up under misfortune.","- Plutarch"},
			{"Happiness is that state of consciousness which proceeds from the achievement of one's values.","- Aristotle"},
			{"Contentment makes poor men rich; discontentment makes rich men poor. ","- Bernard Baruch"}, 
			{"All I can say about life is, enjoy it! ","- Bertrand Russell"}, 
			{"It is not what we have in life that counts; it is what we do with the things we have in life that really matter.","- Gregory Peck"}, 
			{"Character is a victory, not a gift.","- Mother Theresa"},
			{"Ability can take you the top, but it takes character to keep you there","- Dale Carnegie"},
			{"Reputation is what the world thinks a person is; character is what he really is.","- Anonymous"},
			{"It is our attitude at the beginning of a difficult task that, more than anything else, will affect its successful outcome.","- William James"},
			{"Our happiness or misery depends on our attitude and not our circumstances.","- Martha Washington"},
			{"To be a great champion, you must believe you are the best. If you're not, pretend you are.","- Muhammad Ali"}, 
			{"Everyone has his burden. What counts is how you carry it.","- Merle Miller"},
			{"The state of your life is nothing more than a reflection of your state of mind","- Dr. Wayne W. Dyer"},
			{"Always look at what you have left. Never look at what you have lost.","- Robert H. Schuller"}, 
			{"Belief is the ignition switch that gets you off the launching pad.","- Denis Waitley"},			
			{"Ability is what you're capable of doing. Motivation determines what you do. Attitude determines how well you do it.","- Lou Holtz"},
			{"Holding on to anger is like grasping a hot coal with the intent of throwing it at someone else; you are the one who gets burned.","- Buddha"}, 
			{"The optimist sees opportunity in every danger; the pessimist sees danger in every opportunity.","- Winston Churchill"}, 
			{"Minds are like parachutes - they only work when they are open.","- Thomas Dewar"}, 
			{"We human beings can alter our lives by altering our attitudes.","- Dale Carnegie"}, 
			{"Your attitude determines how you interact with other people and how you interact with yourself.","- Carolyn Warner"}, 
			{"Eagles come in all shapes and sizes, but you will recognize them chiefly by their attitudes.","- Charles Prestwich Scott"}, 
			{"To respond is positive, to react is negative.","- Zig Ziglar"},
			{"A man without a smiling face must not open a shop.","- Chinese Proverb"},
			{"Outstanding leaders go out of their way to boost the self-esteem of their personnel.  If people believe in themselves, it's amazing what they can accomplish.","- Sam Walton"},
			{"Eagles don't flock - you have to find them one at a time.","- H. Ross Perot"},
			{"Become the kind of leader that people would follow no matter what, even if you had no title or position","- Walt Disney"},
			{"Success for leadership is knowing the great art of directing others without their noticing it","- Anonymous"},
			{"Leadership is the capacity to translate vision into reality.","- Ken Blanchard"},
			{"The key to successful leadership today is influence, not authority.","- Harvey Mackay"},
			{"No man will make a great leader who wants to do it all himself or who wants to get all the credit for doing it.","- Andrew Carnegie"},
			{"I am certainly not one of those who need to be prodded. In fact, if anything, I am the prod.","- Winston Churchill"},
			{"The best success comes after the greatest disappointments.","- Herny Ward Beecher"},
			{"Repetition does not transform a lie into a truth.","- Franklin D. Roosevelt"},
			{"If standard of living is your major objective, quality of life almost never improves, but if quality of  life is your number one objective, your standard of living almost always improves.","- Zig Ziglar"},
			{"Your reputation is in the hands of others. That's what a reputation is. You can't control that. The only thing you can control is your character.","- Dr. Wayne W. Dyer"},
			{"Of all the properties that belong to honorable men, not one is so highly prized as that of character.","- Henry Clay"},
			{"Circumstances do not make a man, they reveal him.","- Dale Carnegie"},
			{"If people like you, they'll listen to you, but if they trust you, they'll do business with you.","- Herny Ford"},
			{"Be kind, for everyone you meet is fighting a harder battle.","- Plato"},
			{"Do right. Do your best. Treat others as you want to be treated.","- Lou Holtz"},
			{"A man never stands as tall as when he stops to help others.","- Theodore Hesburgh"},
			{"Men of genius are admired. Men of wealth are envied. Men of power are feared, but only men of character are trusted.","- Alfred Adler"},
			{"Open your eyes to the world, throw back your shoulders, take a good, deep breath, and smile.    You will quickly discover that it is physically impossible to remain blue or depressed when you\u00e2\u0080\u0099re acting as if you were happy.","- Dale Carnegie"},
			{"You can close more business in two months by becoming interested in other people than you can in two years by trying to get people interested in you. ","- Dale Carnegie"},
			{"Today is a day in the only life you are ever going to have. Make the most of today. Get interested. Get busy. Reach a goal.  Shake yourself awake. Let the winds of enthusiasm sweep through you. Make your business prosper today. ","- Dale Carnegie"},
			{"Our fatigue is often caused not by work, but by worry, frustration and resentment. So, let's get busy and take action to rid ourselves of the worry and all that comes with it.","- Dale Carnegie"},
			{"The person who goes farthest is generally the one who is willing to do and dare. The sure-thing boat never gets far from shore.","- Dale Carnegie"},
			{"Do not follow where the path may lead. Go instead where there is no path and leave a trail.","- Dale Carnegie"},
			{"A leader takes people where they want to go. A great leader takes people where they don't necessarily want to go, but ought to be.","- Rosalynn Carter"},
			{"One of the true tests of leadership is the ability to recognize a problem before it becomes an emergency.Integrity is the most valuable and respected quality of leadership. Always keep your word.","- Ronald Reagan"},
			{"Integrity is the most valuable and respected quality of leadership. Always keep your word.","- Harry S. Truman"},
			{"You will never be a leader unless you first learn to follow and be led.","- Dwight Eisenhower"},
			{"A good objective of leadership is to help those who are doing poorly to do well and to help those who are doing well to do even better.","- Lee Iacocca"},
			{"Business success is a receipt, not a bill.","- Dale Carnegie"},
			{"The successful person will profit from his mistakes and try again in a different way.","- Dale Carnegie"},
			{"Any fool can criticize, condemn, and complain - and most fools do. The ranks of countless companies are filled with the names of people who were dismissed because they just complained too much. Don't be like them. ","- Dale Carnegie"},
			{"If only those of us who worry about our liabilities would think about the riches we do possess, we would stop worrying, start living, and we would achieve great things. ","- Dale Carnegie"},
			{"Sales presentations are like speeches. There are always three of them. There is the one we wanted to give. There is the one we actually gave. And finally, there is the one that we should have given.","- Dale Carnegie"},
			{"There are only four ways in which we have contact with the world. We are evaluated and classified by these four things. They are: A. What we do.  B. How we look. C. What we say. and D. How we say it.","- Dale Carnegie"},
			{"Do you remember the things you were worrying about a year ago? How did they work out? Didn't you waste a lot of energy on account of most of them? Didn't most of them turn out all right after all?","- Dale Carnegie"},
			{"We don't have to be concerned by people who argue with us but we do have to be concerned with those who dodge the issue altogether. Don\u00e2\u0080\u0099t be a dodger of things. Confront the issue and get it solved and then get it behind you.","- Dale Carnegie"},
			{"Success is not final and failure is not fatal. It is the courage to continue that counts.","- Dale Carnegie"},
			{"Be more concerned with your character than with your reputation. Your character is what you really are while your reputation is merely what others think you are. Good reputations tend to follow good character.","- Dale Carnegie"},
			{"Don't ever tell a person he or she is wrong. Instead, try to see in them what is right. The more strong and positive points that we can see in people, the better our relationships will be.","- Dale Carnegie"},
			{"All the king's horses and all the king's men can't put the past together again.  So let's remember: don't try to saw sawdust.","- Dale Carnegie"},
			{"If you have a worry do these three things:  Ask yourself, What is the worst that can possibly happen?, Prepare to accept it if you have to. Then calmly proceed to improve on the worst.","- Dale Carnegie"},
			{"About 90% of the things in our lives are right and about 10% wrong.  If we want to be happy all we need to do is concentrate on the 90% that are right and ignore the 10% that are wrong.","- Dale Carnegie"},
			{"Don't be afraid to give your best to what seemingly are small and insignificant tasks. Every time you conquer one it makes you that much stronger. If you do the little jobs well, the big ones will tend to take care of themselves. ","- Dale Carnegie"},
			{"Feeling sorry for yourself, and your present condition, is not only a waste of energy but also the worst habit you could possibly have. ","- Dale Carnegie"},
			{"Instead of worrying about what people might think of you, why not spend time trying to accomplish something they will admire. ","- Dale Carnegie"},
			{"Inaction breeds doubt and fear. Action breeds confidence and courage. If you want to conquer doubt and your lack of success, then don't sit around and just dwell on it. Go out and get some things done. ","- Dale Carnegie"},
			{"People who have kept on trying when there seemed to be no hope at all have accomplished most of the important things in the world. ","- Dale Carnegie"},
			{"If you have a worry do these three things:  Ask yourself, What is the worst that can possibly happen?, Prepare to accept it if you have to. Then calmly proceed to improve on the worst.","- Dale Carnegie"},
			{"Instead of worrying about what people might think, why not spend time trying to accomplish something for which people will admire you. ","- Dale Carnegie"},
			{"If you believe in what you are doing, then let nothing hold you up in your work. Much of the best work of the world has been done against seeming impossibilities. The thing is to get started and get the work done. ","- Dale Carnegie"},
			{"Take a chance. All life is a chance. The man who goes farthest is generally the one who is willing to do and dare.","- Dale Carnegie"},
			{"When dealing with people, remember you are not dealing with creatures of logic, but creatures of emotion.","- Dale Carnegie"},
			{"You never achieve success unless you like what you are doing.","- Dale Carnegie"},
			{"Live in day-tight compartments in your business and in your life.","- Dale Carnegie"},
			{"Flaming enthusiasm, backed up by horse sense and persistence, is the quality that most frequently makes for success.","- Dale Carnegie"},
			{"When ill luck besets us, to ease the tension we have only to remember that happiness is relative. The next time you are tempted to grumble about what has happened to you, why not pause and be glad that it is no worse than it is?","- Dale Carnegie"},
			{"If only the people who worry about their liabilities would think about the riches they do possess, they would stop worrying and start doing something.","- Dale Carnegie"},
			{"It isn't what you have, or who you are, or where you are, or what you are doing that makes you happy or unhappy. It is what you think about makes you feel as you do.","- Dale Carnegie"},
			{"Most of us have far more courage to do extraordinary things than we ever dreamed we possessed.","- Dale Carnegie"}

	 };	

	/**
	 * Runs each time the activity leaves the foreground, including when LocationChooser, started
	 * from onCreate, covers it. A log entry is therefore added and sent on every pause, not only
	 * when the app closes.
	 */
	@Override
	public void onPause(){
		// Activity requires the superclass call; skipping it throws SuperNotCalledException.
		super.onPause(); 
		
		//add log database
		appUtils.addLog();
		
		//send log to server
		appUtils.sendLogToServer();
	}
	
	
	/*
	 * menyimpan halaman terakhir yang dikunjungi
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Only an instance that recorded home in onCreate refreshes the last page here. The first
		// onResume right after onCreate rewrites the page and time just set there, and each later
		// return to this screen updates the time again.
		if(saveHomeLog){
			appUtils.setLastPage(IperLog.LOG_PAGE_HOME);
	        appUtils.setLastPageDate(appUtils.currentTime());
		}
	}
	
	/*
	 * menambahkan log database
	 * */
	@Override
	protected void onDestroy() {
		// Only adds the log entry. Sending is left to onPause, which runs before onDestroy for an
		// activity that was resumed.
		super.onDestroy();
		
		//add log database
		appUtils.addLog();
		
	}
	
	
	/*
	 * melakukan inisialisasi tombol-tombol 
	 * 
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Must come before setContentView and the findViewById calls below.
		super.onCreate(savedInstanceState);

		/*
		 * inisialisasi appUtils
		 * */
		appUtils = new AppUtils();
		
		
		/*
		 * Menggunakan HOME.XML
		 * */
		setContentView(R.layout.home);

		// findViewById works only after setContentView has inflated home.xml. An id missing from
		// that layout gives null, and the loop below would then throw NullPointerException.
		home = (Button) findViewById(R.id.home);
		humanRelations = (Button) findViewById(R.id.humanrelations);
		stopWorrying = (Button) findViewById(R.id.stopworrying);
		valuableTips = (Button) findViewById(R.id.valuabletips);
		videos = (Button) findViewById(R.id.videos);
		info = (Button) findViewById(R.id.info);
		// Each menu button gets its own HomeListener, built with this activity, so the listener
		// can start other screens from this context.
		for (Button menuButton : new Button[] { home, humanRelations, stopWorrying, valuableTips, videos, info })
			menuButton.setOnClickListener(new HomeListener(this));
		
		/*
		 * melakukan penyesuaian dengan button dibawah
		 * */
    	 
        txtButton = (Button) findViewById(R.id.txtButton);
        // A tap draws a new random row; the same quote can come up again because nothing excludes
        // the one already shown.
        txtButton.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
            	changeTopic();
            }
        });
        
        // The author button behaves exactly like the quote button, so a tap anywhere on the pair
        // changes both texts together.
        txtAut = (Button) findViewById(R.id.txtAut);
        txtAut.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
            	changeTopic();
            }
        });
          
        //REGISTER
		register = (ImageButton) findViewById(R.id.register);
		// The click is logged first and the link opened second. The log entry is saved even if no
		// app can open the link.
		register.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
            	
            	 //save log when the button clicked
            	 String campaign = appUtils.getCampaignID();
            	 // getCampaignID must return a decimal integer string; Integer.parseInt throws
            	 // NumberFormatException for an empty or non-numeric value, and nothing here
            	 // catches it.
            	 int campaignID =  Integer.parseInt(campaign);
            	 
            	 // Zero or a negative ID means no active campaign. For example, "0" logs nothing,
            	 // but the link below still opens.
            	 if(campaignID > 0){
            		 // A tap is logged as LOG_ACTION_CLICK, while the banner-load path further
            		 // down logs LOG_ACTION_VIEW with the same campaign type, so the two can be
            		 // counted apart.
            		 IperLog log = new IperLog().createLogWithActionTypeCampaign(IperLog.LOG_ACTION_CLICK, IperLog.LOG_TYPE_CAMPAIGN, campaignID);
            		 appUtils.saveLog(log);
            	 }

            	
            	String bannerLink = appUtils.getBannerLink();
            	// ACTION_VIEW with a parsed URI lets the system choose a handler, usually a
            	// browser. If no installed app accepts the URI, startActivity throws
            	// ActivityNotFoundException.
            	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLink));
            	startActivity(browserIntent);
            }
        });
		
		//Assign banner images to button if exists
		String file_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/dc_secrets_en/banner.jpg"; 
		// The banner file is looked up at a fixed folder under the external storage root. If it is
		// absent, the button keeps its layout background and no view is logged.
		File fileExists = new File(file_path);
		
		if(fileExists.exists()){
			//load file dari SD
			Bitmap bm = BitmapFactory.decodeFile(file_path);
		    // Passing the Resources object makes the drawable scale to the screen density;
		    // BitmapFactory.decodeFile returns null when the file cannot be decoded.
		    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bm);
		    
			// setBackgroundDrawable is the pre-API-16 name for setBackground and stretches the
			// picture to the button bounds.
			register.setBackgroundDrawable(bitmapDrawable);
			
			//save log when the banner is exists
			String campaign = appUtils.getCampaignID();
            // The same numeric rule as the click path applies here. A view is logged once per
            // onCreate, so recreating the activity, for example on rotation, logs another view.
            int campaignID =  Integer.parseInt(campaign);
            
            if(campaignID > 0){
            	IperLog log = new IperLog().createLogWithActionTypeCampaign(IperLog.LOG_ACTION_VIEW, IperLog.LOG_TYPE_CAMPAIGN, campaignID);
            	appUtils.saveLog(log);
            }        		    
		}
        

		// StrictMode exists from API 9, hence the check on SDK_INT above 8. The LAX policy set
		// here permits disk and network operations on the main thread for the rest of the process,
		// and later calls on this thread run without StrictMode penalties.
		if (Build.VERSION.SDK_INT > 8) 
        {
            StrictMode.ThreadPolicy tp = StrictMode.ThreadPolicy.LAX;
            StrictMode.setThreadPolicy(tp);
        }
        // Fills the two quote buttons for the first time; it must come after txtButton and txtAut
        // are assigned, or changeTopic hits null views.
        changeTopic();


        // Placed after appUtils exists, because a stored registration ID is passed straight to
        // appUtils.setToken.
        iperCheckPlayServices();
        
        
        //change location 
        if(appUtils.isFirstLaunch()){
        	// On first launch the location chooser opens on top of this screen. saveHomeLog stays
        	// false, so home is not recorded as the last page for this instance.
        	Intent openIntent = new Intent(this, LocationChooser.class);
			startActivity(openIntent);
        }else{

        	/*
        	 * kalau bukan pertamakali dibuka dan lokasi sudah dipilih, akan langsung menyimpan log yang menyatakan masuk ke home
        	 * */
        	String locationChoosed = appUtils.getDBLocation();
        	// An empty string or "0" both mean no location has been chosen. getDBLocation must not
        	// return null, since equalsIgnoreCase is called on its result.
        	if(locationChoosed.equalsIgnoreCase("") || locationChoosed.equalsIgnoreCase("0")){
        		Intent openIntent = new Intent(this, LocationChooser.class);
    			startActivity(openIntent);
        	}else{
        		
        		//save log
                appUtils.setLastPage(IperLog.LOG_PAGE_HOME);
                // The page and its time are written here, and saveHomeLog lets onResume rewrite
                // them on every later return.
                appUtils.setLastPageDate(appUtils.currentTime());
                // Set only in this branch, which is the one case where this instance counts as
                // having reached home.
                saveHomeLog = true;
                
                //send log to server
                appUtils.sendLogToServer();
        	}
        }
        
        
        try {
			// The service is cast to AndroidApiDriver, so the locator must register that type
			// under API_SERVICE or a ClassCastException follows. A missing service only prints a
			// stack trace and leaves mApiDriver null.
			mApiDriver = (AndroidApiDriver) ServiceLocator.instance().getService(ServiceLocator.API_SERVICE);
		} catch (ServiceNotFoundException e) {
			e.printStackTrace();
		}   
	}	
	
	// show a random quote and its author
	private void changeTopic()
	{        
        // The bounds give nextInt(max - min + 1) + min, which equals nextInt(topics.length), a
        // uniform index from 0 to length - 1. With 3 rows, max is 2, nextInt(3) yields 0, 1 or 2,
        // and all are valid. An empty table would make nextInt(0) throw IllegalArgumentException.
        int min = 0;
        int max = topics.length - 1;        
        // A new Random is created on every call, seeded by the library itself, so the result is
        // not repeatable across taps.
        Random random = new Random();
        int i = random.nextInt(max - min +1) + min;
        
        txtButton.setText(topics[i][0]);
        txtAut.setText(topics[i][1]);
	}
	
	
	/**
	 * Three outcomes follow. A recoverable problem shows Google's fix dialog, an unsupported
	 * device is only logged, and on success the stored registration ID is reused or a new one
	 * requested. In the first two cases no registration happens until onCreate runs again.
	 */
	private void iperCheckPlayServices(){

	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	    if (resultCode != ConnectionResult.SUCCESS) {
	        // A recoverable code covers cases such as Play services missing, disabled or out of
	        // date, which the user can fix from the dialog. The dialog result comes back under
	        // PLAY_SERVICES_RESOLUTION_REQUEST.
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	            GooglePlayServicesUtil.getErrorDialog(resultCode, this,
	                    PLAY_SERVICES_RESOLUTION_REQUEST).show();
	        } else {
	            Log.i("DC", "This device is not supported.");
	        }
	    }else{
	    	Log.i("DC", "Play services are avaible");
			// getInstance is given the activity here; the background task falls back to the
			// application context only when gcm is still null.
			gcm = GoogleCloudMessaging.getInstance(this);
	        // Returns "" when no ID is stored or when it was stored under a different version
	        // code, so both cases lead to a fresh registration below.
	        regid = getRegistrationId(this);
	        
	    	// A valid stored ID is handed to appUtils at once on the main thread. A new ID is
	    	// handed over later by the worker thread, after gcm.register returns.
	    	if (regid.isEmpty()) {
	    		registerInBackground();
	    	}else{
	    		appUtils.setToken(regid);
	    	}  
	    }
		
	}
	
	private void registerInBackground() {
	    // The anonymous task is an inner class, so it reads and writes the activity's gcm and
	    // regid fields directly from the worker thread.
	    new AsyncTask<Void, Void, String>() {
	        // Runs off the main thread because gcm.register blocks on a network round trip.
	        @Override
	        protected String doInBackground(Void... params) {
	            // The status message is only returned from this method; onPostExecute receives it
	            // and does nothing with it.
	            String msg = "";
	            try {
	                if (gcm == null) {
	                    gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
	                }
	                // On success the new ID replaces regid. If register throws, regid keeps its
	                // earlier empty value and nothing is stored, so the next start of this screen
	                // tries again.
	                regid = gcm.register(SENDER_ID);
	                msg = "Device registered, registration ID=" + regid;
	                // The token is handed on before it is written to preferences. If the app stops
	                // in between, the next launch registers again. This thread gets an AppUtils of
	                // its own: the activity's data connection is in use on the main thread.
	                new AppUtils().setToken(regid);
	                
	                // The application context is passed so the preferences lookup does not depend
	                // on the activity's state while the task runs.
	                storeRegistrationId(getApplicationContext(), regid);
	                
	            } catch (IOException ex) {
	                // Only IOException is caught; any other exception from register or the storage
	                // calls ends the task on the worker thread.
	                msg = "Error :" + ex.getMessage();
	            }
	            return msg;
	        }
	        // Runs on the main thread after doInBackground returns; it is empty, so neither
	        // success nor failure reaches the user.
	        @Override
	        protected void onPostExecute(String msg) {
	        	
	        }
	    }.execute(null, null, null);
	}
	
	/**
	 * Stores the registration ID and the app versionCode in the application's
	 * {@code SharedPreferences}.
	 *
	 * @param context application's context.
	 * @param regId registration ID
	 */
	private void storeRegistrationId(Context context, String regId) {
	    // The ID and the version code go into the same preferences file that getRegistrationId
	    // reads.
	    final SharedPreferences prefs = getGCMPreferences(context);
	    // The current version code is saved next to the ID. After an app update the numbers differ
	    // and getRegistrationId discards the ID, forcing a new registration.
	    int appVersion = getAppVersion(context);
	    Log.i("DC", "Saving regId on app version " + appVersion);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString(PROPERTY_REG_ID, regId);
	    editor.putInt(PROPERTY_APP_VERSION, appVersion);
	    // commit writes to disk synchronously and returns whether it succeeded; that result is not
	    // checked. Blocking is acceptable here because this runs on the worker thread.
	    editor.commit();
	}

	/**
	 * Gets the preferences storage used by this app.
	 *
	 * @return The preferences holding the GCM registration data.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
	    // The file name comes from the class's simple name, so renaming the class would point to a
	    // new, empty file and every install would register again. MODE_PRIVATE keeps the file
	    // readable only by this app.
	    return getSharedPreferences(HomeActivity.class.getSimpleName(),
	            Context.MODE_PRIVATE);
	}
	
	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
	    // The app asks the PackageManager for its own package. The checked NameNotFoundException
	    // is rethrown as a RuntimeException, so callers need no handler but would crash if it ever
	    // occurred.
	    try {
	        PackageInfo packageInfo = context.getPackageManager()
	                .getPackageInfo(context.getPackageName(), 0);
	        // versionCode is the integer version from the manifest, the same number
	        // storeRegistrationId saves and getRegistrationId compares.
	        return packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}

	
	private String getRegistrationId(Context context) {
	    final SharedPreferences prefs = getGCMPreferences(context);
	    // A missing key yields the "" default, handled by the emptiness check below.
	    String registrationId = prefs.getString(PROPERTY_REG_ID, "");
	    if (registrationId.isEmpty()) {
	        Log.i("DC", "Registration not found.");
	        return "";
	    }
	    // A registration ID stored under another app version is not used
	    int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
	    int currentVersion = getAppVersion(context);
	    if (registeredVersion != currentVersion) {
	        Log.i("DC", "App version changed.");
	        return "";
	    }
	    // Reached only when an ID exists and its saved version equals the installed one.
	    return registrationId;
	}
		 
}
