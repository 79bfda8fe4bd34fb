<div>Contact Information</div>
